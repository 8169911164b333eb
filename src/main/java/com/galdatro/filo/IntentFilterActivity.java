/*
 * Turns an incoming link into an in-app screen and then closes itself. onCreate cuts the link's
 * data URI down to the path after the host. It then walks a fixed chain of lowercase substring
 * checks where the first match wins, so the order of the checks decides the target. A match on
 * "v/" opens the video wall with the text after it as the video code. Every other match asks
 * MainActivity to open with an Action, some also passing the path. Anything that matches nothing,
 * including an empty path, goes to the PageFilo action with the raw path.
 */
package com.galdatro.filo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.galdatro.filo.model.Action;

public class IntentFilterActivity extends FiloActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stays empty when the intent carries no data, which lets it fall through every check to
        // the PageFilo branch.
        String path = "";
        Uri uri = getIntent().getData();
        if (uri != null){
            path = getIntent().getData().getEncodedSchemeSpecificPart().replace("//", "");
            // Cutting through the first "/" turns "videohub.example/v/Abc" into "v/Abc"; with no
            // "/" at all, indexOf gives -1, so substring(0) keeps the whole string.
            path = path.substring(path.indexOf("/") + 1);
        }

        // Checked before everything else, so any path holding "v/" anywhere goes to the video wall
        // even if it also contains a later keyword.
        if (path.toLowerCase().contains("v/")) {
            // The case-insensitive split with limit -1 keeps empty pieces; for "v/Abc" it yields
            // ["", "Abc"], so index 1 is the text after the first "v/" up to any second one, in
            // its original case.
            String[] pathItemsV = path.split("(?i)v/", -1);
            VideoWallActivity video = new VideoWallActivity();
            video.openActivityWithVideoCode(this, pathItemsV[1], 1);
        } else if (path.toLowerCase().contains("/transaction")) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.Transaction);
        } else if (path.toLowerCase().contains("incomereport")) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.IncomeReport);
        } else if (path.toLowerCase().contains("finance/profile")) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.Checkout);
        } else if (path.toLowerCase().contains("earnmoney")) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.EarnMoney);
        } else if (path.toLowerCase().contains("calculatingincomehelp")) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.CalculatingIncomeHelp);
        } else if (path.toLowerCase().contains("increaserevenue")) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.IncreaseRevenue);
        } else if (path.toLowerCase().contains("deposit")) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.Deposit);
        } else if (path.toLowerCase().contains("upload")) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.UploadVideo);
        } else if (path.toLowerCase().contains("my/videos")) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.MyVideo);
        } else if (path.toLowerCase().contains("playlist/manage")) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.MyPlaylist);
        } else if (path.toLowerCase().contains("favoritedvideos")) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.MyFavorites);
        } else if (path.toLowerCase().contains("watchlater")) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.Saved);
        } else if (path.toLowerCase().contains("video/following")) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.FollowingVideo);
        } else if (path.toLowerCase().contains("video/suggest")) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.Suggest);
        } else if (path.toLowerCase().contains("history")) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.History_Play);
        } else if (path.toLowerCase().contains("video/nearby")) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.Nearby);
        } else if (path.toLowerCase().contains("video/mostpopular")) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.MostPopular);
        } else if (path.toLowerCase().contains("video/selecteditor")) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.SelectEditor);
        } else if (path.toLowerCase().contains("user/payments")) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.Payments);
        } else if (path.toLowerCase().contains("officialhelp")) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.OfficialHelp);
        } else if (path.toLowerCase().contains("advertise")) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.Advertise);
        } else if (path.toLowerCase().contains("userrules")) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.Gavel);
        }
        else if (path.toLowerCase().contains("post")) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.Blog);
        } else if (path.toLowerCase().contains("blog")) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.Blog);
        } else if (path.toLowerCase().contains("contactus")) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.ContactUs);
        } else if (path.toLowerCase().contains("tournament")) {
            MainActivity main = new MainActivity();
            // The tournament and fallback branches hand the lowercase-free original path on to
            // MainActivity along with the action.
            main.openActivity(this, Action.Tournament, path);
        } else if (path.toLowerCase().contains("feed")) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.Feed);
        } else if (path.toLowerCase().contains("video")) {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.VideoList, "/" + path);
        } else {
            MainActivity main = new MainActivity();
            main.openActivity(this, Action.PageFilo, path);
        }

        // Finishing right after starting the target keeps this routing screen out of the back
        // stack.
        finish();
    }

    /**
     * Starts the router with no data, so the path is empty and it lands on the PageFilo action
     * with "".
     */
    public void openActivity(Activity context) {
        Intent openModal = new Intent(context, IntentFilterActivity.class);
        context.startActivity(openModal);
    }
}
