package com.galdatro.filo.fragment;

import android.os.Bundle;

import com.galdatro.dorfaklib.DorfakDialogFragment;
import com.galdatro.dorfaklib.utils.LogHelper;
import com.galdatro.filo.VideoWallActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the video page of one video, given as Video JSON or by its code, from the lists that
 * show it as a dialog. The page itself is VideoWallActivity; this dialog only hands over and
 * closes.
 */
public class VideoWallFragment extends DorfakDialogFragment {
    private static final String EX_VIDEO = "EX_VIDEO";
    private static final String EX_VIDEO_CODE = "EX_VIDEO_CODE";
    private static final String EX_PLAYLIST_ID = "EX_PLAYLIST_ID";

    public static VideoWallFragment newInstanceVideo(String videoJson) {
        VideoWallFragment fragment = new VideoWallFragment();
        Bundle args = new Bundle();
        args.putString(EX_VIDEO, videoJson);
        fragment.setArguments(args);
        return fragment;
    }

    public static VideoWallFragment newInstanceVideoCode(String videoCode) {
        VideoWallFragment fragment = new VideoWallFragment();
        Bundle args = new Bundle();
        args.putString(EX_VIDEO_CODE, videoCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The video is played inside the playlist: the page then offers the playlist's videos and
     * goes on to the next of them.
     */
    public static VideoWallFragment newInstancePlaylistId(String videoJson, Long playlistId) {
        VideoWallFragment fragment = new VideoWallFragment();
        Bundle args = new Bundle();
        args.putString(EX_VIDEO, videoJson);
        args.putLong(EX_PLAYLIST_ID, playlistId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on the first creation: a restored dialog has already handed over.
        if (savedInstanceState == null && getArguments() != null) {
            Bundle args = getArguments();
            if (args.containsKey(EX_VIDEO_CODE)) {
                new VideoWallActivity().openActivityWithVideoCode(dorfakActivity, args.getString(EX_VIDEO_CODE), 0);
            } else {
                String videoJson = args.getString(EX_VIDEO);
                if (args.containsKey(EX_PLAYLIST_ID)) {
                    // The page takes the playlist from the video's own "p" key.
                    try {
                        JSONObject video = new JSONObject(videoJson);
                        video.put("p", args.getLong(EX_PLAYLIST_ID));
                        videoJson = video.toString();
                    } catch (JSONException e) {
                        LogHelper.e("VideoWallFragment", e);
                    }
                }
                new VideoWallActivity().openActivity(dorfakActivity, videoJson);
            }
        }
        setShowsDialog(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        dismissAllowingStateLoss();
    }
}
