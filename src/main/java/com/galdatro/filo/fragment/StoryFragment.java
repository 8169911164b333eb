/*
 * Shows the given stories as a horizontal pager that snaps to one page at a time. The list and the
 * starting index are read from the arguments in onCreate, before any view exists. onCreateView
 * builds one ExoPlayer, hands it to the adapter, and wires the adapter's four callbacks: story
 * ended, open profile, open video, and delete. A scroll listener keeps the field position and the
 * adapter's current position equal to the page that has settled. delete posts to the server and,
 * on success, shrinks the same list in place. The player is released in onDestroyView.
 */
package com.galdatro.filo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.galdatro.dorfaklib.DorfakDialogFragment;
import com.galdatro.dorfaklib.domain.IDorfak1;
import com.galdatro.dorfaklib.infrastructure.DorfakResponse;
import com.galdatro.dorfaklib.network.volley.RequestHelper;
import com.galdatro.dorfaklib.network.volley.ResponseListener;
import com.galdatro.dorfaklib.utils.LogHelper;
import com.galdatro.filo.MainActivity;
import com.galdatro.filo.R;
import com.galdatro.filo.VideoWallActivity;
import com.galdatro.filo.adapter.StoryAdapter;
import com.galdatro.filo.data.Persistence;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.model.Story;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Full-screen pager of stories, one page each, played by one shared player. A story that ends
 * moves on to the next; after the last one the dialog closes.
 */
public class StoryFragment extends DorfakDialogFragment {
    private static final String EX_STORIES = "EX_STORIES";
    private static final String EX_POSITION = "EX_POSITION";

    /**
     * Starts empty, so missing or unparsable arguments leave an empty pager with the noData view
     * shown.
     */
    private ArrayList<Story> stories = new ArrayList<>();
    /**
     * Index of the page that plays. The scroll listener and delete change it, and each change is
     * passed to the adapter so the two stay in step.
     */
    private int position = 0;
    private RecyclerView rvMain;
    private LinearLayoutManager layoutManager;
    private StoryAdapter storyAdapter;
    private ExoPlayer exoPlayer;

    /**
     * The stories travel in the arguments as one JSON array, so they survive the fragment being
     * recreated.
     */
    public static StoryFragment getInstance(ArrayList<Story> stories, int position) {
        StoryFragment fragment = new StoryFragment();
        Bundle args = new Bundle();
        // ArrayList.toString joins each story's JSON inside brackets, which is a JSON array.
        args.putString(EX_STORIES, stories.toString());
        args.putInt(EX_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt(EX_POSITION);
            try {
                // If parsing throws, the error is only logged and the assignment never happens, so
                // stories keeps the empty list from the field.
                stories = Story.getList(getArguments().getString(EX_STORIES));
            } catch (JSONException e) {
                LogHelper.e("StoryFragment", e);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature is accepted only before the window gets its content, so this must come
        // before the dialog shows the inflated view.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_story, container, false);
        rvMain = view.findViewById(R.id.rvMain);
        View noData = view.findViewById(R.id.noData);
        // Nothing to reload: the stories come with the arguments.
        SwipeRefreshLayout swipeContainer = view.findViewById(R.id.swipeContainer);
        swipeContainer.setEnabled(false);
        // Decided once, when the view is built. Later, a delete that empties the list closes the
        // dialog instead of showing this view.
        noData.setVisibility(stories.isEmpty() ? View.VISIBLE : View.GONE);

        // One player serves every page; the adapter receives it below. With play-when-ready set,
        // media starts as soon as it is prepared.
        exoPlayer = new ExoPlayer.Builder(dorfakActivity).build();
        exoPlayer.setPlayWhenReady(true);
        storyAdapter = new StoryAdapter(dorfakActivity, exoPlayer);

        layoutManager = new LinearLayoutManager(dorfakActivity, LinearLayoutManager.HORIZONTAL, false);
        rvMain.setLayoutManager(layoutManager);
        // The horizontal layout plus the snap helper makes each swipe land on exactly one story.
        new PagerSnapHelper().attachToRecyclerView(rvMain);

        // A story that has played to its end time asks for the next position.
        storyAdapter.setiDorfak1(new IDorfak1() {
            @Override
            public void call(Object arg1) {
                // arg1 is the index after the story that ended. With 3 stories, ending index 2
                // gives 3, which is not below size 3, so the dialog closes instead of scrolling.
                int next = (int) arg1;
                if (next < stories.size()) {
                    // The smooth scroll ends in SCROLL_STATE_IDLE, so the listener below is what
                    // actually switches which page plays.
                    rvMain.smoothScrollToPosition(next);
                } else {
                    dismiss();
                }
            }
        });
        storyAdapter.setiDorfakProfile(new IDorfak1() {
            @Override
            public void call(Object arg1) {
                // The dialog is dismissed after the new screen is opened so it does not stay on
                // top of it.
                new MainActivity().openActivity(dorfakActivity, Action.Profile, arg1.toString());
                dismiss();
            }
        });
        storyAdapter.setiDorfakShow(new IDorfak1() {
            @Override
            public void call(Object arg1) {
                new VideoWallActivity().openActivityWithVideoCode(dorfakActivity, arg1.toString(), 0);
                dismiss();
            }
        });
        storyAdapter.setiDorfakDelete(new IDorfak1() {
            @Override
            public void call(Object arg1) {
                // arg1 is the Story object held by the adapter; delete later removes it from the
                // list by equality.
                delete((Story) arg1);
            }
        });

        // The page that settles becomes the one that plays; the page left behind goes back to
        // its preview image.
        rvMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Only a fully visible page counts. While two pages share the screen this
                    // returns NO_POSITION and nothing changes.
                    int current = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (current != RecyclerView.NO_POSITION && current != position) {
                        int previous = position;
                        position = current;
                        // The adapter learns the new current page first; rebinding the previous
                        // page then lets it see that it is no longer current.
                        storyAdapter.setCurrentPosition(current);
                        storyAdapter.notifyItemChanged(previous);
                    }
                }
            }
        });

        rvMain.setAdapter(storyAdapter);
        // The current position is set before setStories, so the binding that setStories causes
        // already knows which page plays.
        storyAdapter.setCurrentPosition(position);
        storyAdapter.setStories(stories);
        // Jumps without animation to the starting story, so no scroll animation plays on opening.
        rvMain.scrollToPosition(position);
        return view;
    }

    /**
     * Deletes one of the user's own stories on the server and drops it from the pager.
     */
    private void delete(final Story story) {
        // Both the success and the error listener hide this progress again.
        dorfakActivity.showProgress();
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(String response) {
                dorfakActivity.hideProgress();
                try {
                    DorfakResponse dorfakResponse = new DorfakResponse(response);
                    if (dorfakResponse.isSuccess()) {
                        // remove(Object) matches by equals against the Story passed from the
                        // adapter.
                        stories.remove(story);
                        if (stories.isEmpty()) {
                            dismiss();
                        } else {
                            // Clamps the index to the shorter list. With 4 stories at position 3,
                            // deleting one leaves size 3, so position becomes min(3, 2) = 2.
                            // Deleting a page before the current one leaves the index unchanged,
                            // so it then points at the story that followed.
                            position = Math.min(position, stories.size() - 1);
                            storyAdapter.setCurrentPosition(position);
                            storyAdapter.setStories(stories);
                        }
                    } else {
                        dorfakActivity.showErrorMessage(dorfakResponse.getError());
                    }
                } catch (Exception e) {
                    LogHelper.d("/story/delete :" + e.toString());
                    dorfakActivity.showErrorMessage(R.string.error_happend);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                dorfakActivity.hideProgress();
                dorfakActivity.showErrorMessage(error);
            }
        };
        Map<String, String> params = new HashMap<>();
        // The numeric id is sent as text by joining it with an empty string.
        params.put("id", "" + story.getId());
        params.put("token", Persistence.getToken(dorfakActivity));
        params.put("is_android", "1");
        new RequestHelper("https://videoapp.example").post(dorfakActivity, "/story/delete", responseListener, params);
    }

    @Override
    public void onDestroyView() {
        // Released before super. The next onCreateView builds a new player, so this one is not
        // used again.
        exoPlayer.release();
        super.onDestroyView();
    }
}
