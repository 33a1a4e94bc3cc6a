/*
 * A fragment shell that loads its data lazily. initGetData runs at most once, and only after the
 * view exists and the fragment is visible to the user. initView and initGetData have empty bodies
 * here, so only the gating logic does anything.
 */
package nordafen.cn.rtmall.ui.mymenu.personal;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import nordafen.cn.rtmall.R;

public class FragmentMenu extends Fragment {

    private View rootView;
    String TAG = "FragmentMenu";
    private boolean isLoad = false;//判断界面数据是否是第一次加载
    private boolean isViewCreated = false;//判断界面是否已经创建完成
    private Activity activity;

    /**
     * The activity is stored straight on the new instance; no arguments Bundle is set.
     */
    public static FragmentMenu getInstance(Activity activity) {

        FragmentMenu fragmentMenu = new FragmentMenu();
        fragmentMenu.activity = activity;

        return fragmentMenu;
    }

    /**
     * 该方法回调说明Fragment的显示状态改变了
     * 在setUserVisibleHint()中获取界面初始化数据
     * 加载数据的条件有三个必要并列条件：
     * 第一，Fragment是否可见
     * 第二，界面是否已经初始化完成
     * 第三，界面初始化加载事件是不是第一次（这是因为Fragment可见会回调多次这个方法）
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 调用该方法判断Fragment状态
        if (isViewCreated && getUserVisibleHint() && !isLoad) {
            // The flag is set before loading, so later visibility callbacks skip the load even if
            // initGetData is still running.
            isLoad = true;
            initGetData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no container layout params are applied to the root view.
        rootView = inflater.inflate(R.layout.a_fragment_home, null);
        ButterKnife.bind(this, rootView);
        // onCreateView never calls initGetData itself. If the visibility hint arrived before the
        // view existed, loading waits for the next setUserVisibleHint call.
        isViewCreated = true;
        initView();
        return rootView;
    }

    public void initView() {
    }

    public void initGetData() {
    }

}
