/*
 * Shows a web page inside a fragment. getInstance stores the link on the new instance and in its
 * arguments, and onCreateView reads it back, inflates the layout and loads that link into its
 * WebView.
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
     * The link is also kept in the fragment's arguments, so an instance the system recreates has
     * it too.
     */
    public static StopDetailFragment getInstance(Activity activity, String link) {
        StopDetailFragment sf = new StopDetailFragment();
        sf.activity = activity;
        sf.link = link;
        Bundle args = new Bundle();
        args.putString("link", link);
        sf.setArguments(args);
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        link = getArguments().getString("link");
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
