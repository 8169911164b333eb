/*
 * Opens a title-less dialog that hosts a web page for adding one video, given by id, to a
 * playlist. newInstance stores the id in the arguments, onCreate reads it back, and onCreateView
 * builds a URL from the stored token and that id. It then loads that URL with JavaScript and DOM
 * storage enabled and keeps the progress indicator up until the page finishes. The dialog closes
 * from the close button, a tap outside it, or the page calling the injected finish method.
 */
package com.galdatro.filo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdatro.dorfaklib.DorfakDialogFragment;
import com.galdatro.filo.R;
import com.galdatro.filo.data.Persistence;
import com.galdatro.dorfaklib.ui.RippleImageView;

public class AddVideoToPlaylistFragment extends DorfakDialogFragment
{
    public static final String EX_VIDEO_ID = "EX_VIDEO_ID";
    private String url;
    private String title;
    private RippleImageView btnClose;
    private WebView wvBody;
    private int videoId;

    /**
     * Passing the id through arguments lets it survive the fragment being recreated by the system.
     */
    public static AddVideoToPlaylistFragment newInstance(int videoId) {
        AddVideoToPlaylistFragment fragment = new AddVideoToPlaylistFragment();
        Bundle args = new Bundle();
        args.putInt(EX_VIDEO_ID, videoId);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments videoId stays 0, and that 0 still goes into the URL.
            videoId = getArguments().getInt(EX_VIDEO_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Requesting no title has to happen before the dialog's content view is set, which is why
        // it runs first here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        View rootView = inflater.inflate(R.layout.fragment_add_video_to_playlist, container, false);
        showProgress();
        wvBody = rootView.findViewById(R.id.wvBody);
        btnClose = rootView.findViewById(R.id.btnClose);

        wvBody.getSettings().setJavaScriptEnabled(true);
        wvBody.getSettings().setDomStorageEnabled(true);
        // The target path travels as the r parameter, so id 42 gives r=/playlist/video/add/42.
        url = "https://api.example" + "/redirectMob?t=" + Persistence.getToken(dorfakActivity) + "&r=/playlist/video/add/" + videoId;
        wvBody.loadUrl(url);

        // Exposed to the page as "ok"
        wvBody.addJavascriptInterface(new Object() {
            // Only methods marked @JavascriptInterface are reachable from page scripts, so the
            // page closes the dialog by calling finish on the ok object.
            @JavascriptInterface
            public void finish() {
                AddVideoToPlaylistFragment.this.dismiss();
            }
        }, "ok");

        wvBody.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgress();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddVideoToPlaylistFragment.this.dismiss();
            }
        });

        wvBody.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgress();
            }
        });
        return rootView;
    }
}
