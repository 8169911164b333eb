/*
 * Shows a list of videos for a search, playlist, category or tag. It reads the query text,
 * optional numeric id and Action name from the intent and turns them into an endpoint path for
 * ListVideoFragment. It places that fragment in frame_main, and a tapped item opens
 * VideoWallActivity. When asked through the intent, pressing back also opens MainActivity.
 */
package com.galdatro.filo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galdatro.dorfaklib.domain.IDorfak2;
import com.galdatro.filo.fragment.ListVideoFragment;
import com.galdatro.filo.model.Action;
import com.galdatro.filo.model.Category;

import java.util.Objects;

public class SearchActivity extends FiloActivity {
    /**
     * Stays 0 unless the action is Playlist, and is passed to the fragment either way.
     */
    private int playlistId = 0;
    /**
     * Set only from the EX_BACK_TO_MAIN extra, and read in onBackPressed.
     */
    private boolean backToMain = false;
    public static final String EX_SEARCH_TEXT = "EX_SEARCH_TEXT";
    public static final String EX_SEARCH_ID = "EX_SEARCH_ID";
    public static final String EX_ACTION = "EX_ACTION";
    public static final String EX_BACK_TO_MAIN = "EX_BACK_TO_MAIN";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        ListVideoFragment listVideoFragment;
        String searchText = getIntent().getStringExtra(EX_SEARCH_TEXT);
        String endpoint;
        // Defaults to 0 when no id extra was sent, as with the three-argument openActivity.
        int searchId = getIntent().getIntExtra(EX_SEARCH_ID, 0);
        // EX_ACTION is required. A missing extra makes valueOf fail, and any name that is not an
        // Action constant throws IllegalArgumentException.
        Action action = Action.valueOf(getIntent().getStringExtra(EX_ACTION));
        initToolbar(searchText, R.id.toolbar);
        if (getIntent().hasExtra(EX_BACK_TO_MAIN)) {
            // Only the exact string "1" turns this on; an extra sent as another type reads as null
            // here and leaves it false.
            backToMain = Objects.equals(getIntent().getStringExtra(EX_BACK_TO_MAIN), "1");
        }
        // The endpoint starts as the raw search text and is rewritten per action. For example,
        // Playlist with id 12 gives "/video/playlist/12", and SearchTag with text "music" gives
        // "/video/tag/music".
        endpoint = searchText;
        if (action == Action.Playlist) {
            endpoint = "/video/playlist/" + searchId;
            playlistId = searchId;
        }
        Category category = null;
        if (action == Action.SearchCategory) {
            category = new Category();
            category.setId(searchId);
            category.setName(endpoint);
            endpoint = "/video/category/" + searchId;
        }
        if (action == Action.SearchTag) {
            endpoint = "/video/tag/" + endpoint;
        }

        listVideoFragment = ListVideoFragment.getInstance(action, endpoint, playlistId);

        // On an item tap, the second callback argument's string form is passed to
        // VideoWallActivity; the first argument is ignored.
        listVideoFragment.setiDorfak2(new IDorfak2() {
            @Override
            public void call(Object o1, Object o2) {
                new VideoWallActivity().openActivity(SearchActivity.this, o2.toString());
            }
        });

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_main, listVideoFragment)
                .commit();

    }

    /**
     * Neither launcher sets EX_BACK_TO_MAIN, and this one omits the id, so searchId reads as 0.
     */
    public void openActivity(Activity activity, String searchText, Action action) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(EX_SEARCH_TEXT, searchText);
        intent.putExtra(EX_ACTION, action.name());
        activity.startActivity(intent);

    }

    public void openActivity(Activity activity, String searchText, int searchId, Action action) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(EX_SEARCH_TEXT, searchText);
        intent.putExtra(EX_SEARCH_ID, searchId);
        intent.putExtra(EX_ACTION, action.name());
        activity.startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        // MainActivity is started first, then super.onBackPressed handles the usual back behavior
        // for this screen.
        if (this.backToMain) {
            new MainActivity().openActivity(SearchActivity.this);
        }
        super.onBackPressed();
    }
}
