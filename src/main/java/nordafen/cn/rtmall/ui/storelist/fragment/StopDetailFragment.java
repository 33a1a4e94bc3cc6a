/*
 * Shows a web page inside a fragment. getInstance stores the link on the new instance, and
 * onCreateView inflates the layout and loads that link into its WebView.
 */
package nordafen.cn.rtmall.ui.storelist.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import nordafen.cn.rtmall.R;

public class StopDetailFragment extends Fragment {


    private Activity activity;
    private WebView webView;
    String link;
    View v;

    /**
     * The link is kept in a plain field rather than in fragment arguments, so only an instance
     * built through this factory has it set.
     */
    public static StopDetailFragment getInstance(Activity activity, String link) {
        StopDetailFragment sf = new StopDetailFragment();
        sf.activity = activity;
        sf.link = link;
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_storedetail, null);
        initView();
        return v;
    }


    private void initView() {
        // The WebView must be looked up in v, so this runs only after inflation in onCreateView.
        webView = (WebView) v.findViewById(R.id.webView);
        webView.loadUrl(link);
    }

}
