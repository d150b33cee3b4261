/*
 * Holds one shared set of battery listeners behind a single eagerly created instance. setBattery
 * passes a level to every listener registered at that moment, and free empties the set, so later
 * levels reach no one until listeners register again.
 */
package telvemex.lib.wuji.bleModule.battery;

import java.util.HashSet;

public class BatteryHelper {

    private static BatteryHelper batteryHelper=new BatteryHelper();
    private HashSet<BatteryCallback> batteryCallbackHashSet =new HashSet<>();

    private BatteryHelper(){}
    public void free(){
        if (batteryCallbackHashSet!=null)
            batteryCallbackHashSet.clear();
    }
    public static BatteryHelper getBatteryHelper(){
        return batteryHelper;
    }
    /*注册回调事件*/
    public void registerCallback(BatteryCallback callback){
        if (batteryCallbackHashSet==null)
            return;
        if (batteryCallbackHashSet.contains(callback))
            return;
        else
            batteryCallbackHashSet.add(callback);
    }
    /*取消注册回调事件*/
    public void unRgisterCallback(BatteryCallback callback){
      if (batteryCallbackHashSet.contains(callback)){
          batteryCallbackHashSet.remove(callback);
      }
    }

    /*通知电量变化*/
    public void setBattery(int battery){
        // Listeners run in no fixed order. A listener that registers or unregisters from inside
        // onGetBattery changes the set during this loop, which HashSet's iterator rejects.
        for (BatteryCallback batteryCallback :batteryCallbackHashSet){
            batteryCallback.onGetBattery(battery);
        }
    }

    /*电量回调事件*/
   public interface BatteryCallback{

        void onGetBattery(int battery);

    }
}
