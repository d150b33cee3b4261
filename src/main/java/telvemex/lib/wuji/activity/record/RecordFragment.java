/*
 * Lists the ECG average records stored under mActivity.info's id and opens the detail screen for a
 * tapped entry. Each load first shows what the local database holds. It then queries the server,
 * saves the response into the database and redraws from the database on the UI thread. The
 * fragment also listens to EcgDataObsver and repeats the whole load on each change, from
 * registration in init until onDestroy.
 */
package telvemex.lib.wuji.activity.record;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;

import java.util.ArrayList;
import java.util.List;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.activity.record.adapter.RecordAdapter;
import telvemex.lib.wuji.base.BaseFragment;
import telvemex.lib.wuji.database.ecgData.EcgAvgData;
import telvemex.lib.wuji.database.ecgData.EcgAvgDataDatabaseUtil;
import telvemex.lib.wuji.database.ecgData.EcgDataObsver;
import telvemex.lib.wuji.net.dto.base.ListMessageDTO;
import telvemex.lib.wuji.net.http.RequestListener;

public class RecordFragment extends BaseFragment implements EcgDataObsver.EcgDataChangeListener {

    @ViewInject(R.id.tb_title)
    private TitleBar tb_title;

    @BindView(R.id.record_recyclerView)
    RecyclerView recordRecyclerView;
    @BindView(R.id.record_not_data)
    TextView notDataView;
    private RecordAdapter recordAdapter;
    private List<EcgAvgData> recordItemBeanList = new ArrayList<>();

    @Override
    protected void init() {
        tb_title.setTitle(R.string.fragment_record_title);
        tb_title.gone();
        recordRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter must exist before loadData runs, because loadLocalData hands it the list.
        recordAdapter = new RecordAdapter(getActivity()) {
            @Override
            protected void clickMore(int position) {
                Intent intent = new Intent(getActivity(), CheckResultActivity.class);
                // position indexes recordItemBeanList, the same list given to the adapter, so the
                // positions line up.
                intent.putExtra("data", recordItemBeanList.get(position));
                startActivity(intent);
            }
        };
        loadData();
        recordRecyclerView.setAdapter(recordAdapter);
        // This is paired with the unregister in onDestroy, so change events stop reaching this
        // fragment once it is destroyed.
        EcgDataObsver.getInstance().registerListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EcgDataObsver.getInstance().unRegisterListener(this);
    }

    private void loadData() {
        // initUserInfo runs first because loadLocalData reads mActivity.info's id.
        mActivity.initUserInfo();
        recordItemBeanList.clear();
        //获取本地的
        loadLocalData();
        // Only onSuccess is overridden here; the local rows shown above stay on screen until it
        // arrives.
        getHttp().queryData(1, new RequestListener<ListMessageDTO<EcgAvgData>>() {
            @Override
            public void onSuccess(ListMessageDTO<EcgAvgData> res) {
                // Saving happens even if the fragment has since been detached; only the redraw is
                // skipped in that case.
                EcgAvgDataDatabaseUtil.getInstance().saveData(res.getData());
                if (getActivity() == null) {
                    return;
                }
                // The callback may run off the main thread, and views can only be touched on it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadLocalData();
                    }
                });
            }
        });
    }

    @Override
    public void onChange() {
        // These checks skip the reload once the fragment is detached or its views are gone.
        if (getActivity() != null && recordRecyclerView != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            });
        }
    }

    private void loadLocalData() {
        List<EcgAvgData> myEcgAvgDataList = EcgAvgDataDatabaseUtil.getInstance().getAllByDesc(mActivity.info.getId());
        // A null or empty result shows the placeholder and hides the list; this branch leaves
        // recordItemBeanList unchanged.
        if (myEcgAvgDataList == null || myEcgAvgDataList.size() <= 0) {
            notDataView.setVisibility(View.VISIBLE);
            recordRecyclerView.setVisibility(View.GONE);
        } else {
            recordItemBeanList.clear();
            recordItemBeanList.addAll(myEcgAvgDataList);
            notDataView.setVisibility(View.GONE);
            recordRecyclerView.setVisibility(View.VISIBLE);
        }
        recordAdapter.setList(recordItemBeanList);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_record_layout;
    }
}
