/*
 * Keeps one shared set of change listeners. notifyDataChange logs its message and calls every
 * registered listener with no data, so a listener learns only that something changed.
 */
package telvemex.lib.wuji.database.ecgData;

import com.lidroid.xutils.util.LogUtils;

import java.util.HashSet;

/**
 * 数据观察者， 本类主要是用来通知ecg数据发生了变化
 */
public class EcgDataObsver {
    private static final EcgDataObsver ourInstance = new EcgDataObsver();
    private HashSet<EcgDataChangeListener> listenerHashSet=new HashSet<>();
    public static EcgDataObsver getInstance() {
        return ourInstance;
    }

    private EcgDataObsver() {
    }

    public  void registerListener(EcgDataChangeListener listener){
        if (!listenerHashSet.contains(listener)){
            listenerHashSet.add(listener);
        }
    }

    public void unRegisterListener(EcgDataChangeListener listener){
        if (listenerHashSet.contains(listener)){
            listenerHashSet.remove(listener);
        }
    }


    /*ecg数据发生了变化*/
    public void notifyDataChange(String msg){
        LogUtils.e("数据发生了变化:"+msg);
        // Listeners run in no fixed order. Registering or unregistering from inside onChange
        // modifies the set during this loop, which its iterator rejects.
        for (EcgDataChangeListener item:listenerHashSet){
            item.onChange();
        }
    }
    public interface EcgDataChangeListener{
        void onChange();
    }
}
