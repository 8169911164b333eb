/*
 * Supplies a fixed side-menu list to a ListView-style adapter. The constructor fills an ordered
 * list of action, title and icon entries from string and drawable resources. getView draws each
 * entry and adds a group caption, and sometimes a divider, on the rows of five chosen actions. A
 * tap on a row sends that row's action to the listener set through setMainMenuListener. refresh
 * rebuilds the same list from scratch and tells the view to redraw. The listener must be set
 * before any row is tapped, because the click handler calls it without a null check.
 */
package com.galdatro.filo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galdatro.dorfaklib.domain.Market;
import com.galdatro.filo.R;
import com.galdatro.filo.config.AppSetting;
import com.galdatro.filo.model.Action;
import com.galdatro.dorfaklib.ui.RippleView;
import com.galdatro.dorfaklib.ui.TextView;

import java.util.ArrayList;

public class NavDrawerListAdapter extends BaseAdapter{

    /**
     * Kept for the adapter's lifetime and used both to read titles and captions and to get the
     * layout inflater.
     */
    private Context context;
    /**
     * Display order of the menu; an entry's index here is its row position and also its item id.
     */
    private ArrayList<NavDrawerItem> navDrawerItems =new ArrayList<>();
    /**
     * Null until setMainMenuListener is called; getView's click handler uses it without checking.
     */
    private MainMenuListener mainMenuListener;
    /**
     * Fills the list at once, so getCount is already 31 or 32 right after construction.
     */
    public NavDrawerListAdapter(Context context) {
        this.context = context;
        initItems();
    }

    /**
     * Inner, non-static class, so each item is tied to an adapter instance; it only bundles the
     * action reported on tap with the text and icon shown.
     */
    public class NavDrawerItem{
        private Action action;
        private String title;
        /**
         * Drawable resource id, shown as the row's right-hand compound drawable.
         */
        private int icon;

        public Action getAction() {
            return action;
        }

        public void setAction(Action action) {
            this.action = action;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIcon() {
            return icon;
        }
        public void setIcon(int icon) {
            this.icon = icon;
        }

        public NavDrawerItem(Action action, String title, int icon) {
            this.action = action;
            this.title = title;
            this.icon = icon;
        }

    }

    /**
     * Order here is the on-screen order, and getView picks captions by action, not by position, so
     * moving an entry moves its caption with it. With no conditional entry there are 7 + 9 + 5 + 2
     * + 6 + 2 = 31 rows.
     */
    private void initItems() {
        navDrawerItems.add(new NavDrawerItem(Action.Transaction, context.getString(R.string.list_transactions), R.drawable.format_list_bulleted_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.IncomeReport, context.getString(R.string.income_report), R.drawable.chart_bell_curve_cumulative24dp));
        navDrawerItems.add(new NavDrawerItem(Action.Checkout, context.getString(R.string.financeProfile), R.drawable.credit_card_outline_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.EarnMoney, context.getString(R.string.earnMoney), R.drawable.cash_multiple_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.CalculatingIncomeHelp, context.getString(R.string.calculatingIncomeHelp), R.drawable.ic_calculator_gray_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.IncreaseRevenue, context.getString(R.string.increaseRevenue), R.drawable.chart_line_variant_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.Deposit, context.getString(R.string.deposit), R.drawable.check_24dp));

        navDrawerItems.add(new NavDrawerItem(Action.UploadVideo, context.getString(R.string.upload_video), R.drawable.video_plus_outline_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.SelectEditor, context.getString(R.string.select_editor), R.drawable.video_switch_outline_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.MyVideo, context.getString(R.string.my_videos), R.drawable.movie_open_outline_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.MyPlaylist, context.getString(R.string.my_playlist), R.drawable.ic_playlist_play_gray_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.MyFavorites, context.getString(R.string.my_favorites), R.drawable.my_favorited_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.Saved, context.getString(R.string.my_saved), R.drawable.bookmark_outline24dp));
        navDrawerItems.add(new NavDrawerItem(Action.FollowingVideo, context.getString(R.string.following_video), R.drawable.account_arrow_left_outline_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.Suggest, context.getString(R.string.suggest_filo), R.drawable.tag_heart_outline_96dp));
        navDrawerItems.add(new NavDrawerItem(Action.MyDownload, context.getString(R.string.my_download), R.drawable.ic_download_gray_24dp));

        navDrawerItems.add(new NavDrawerItem(Action.WaysToGetCoin, context.getString(R.string.ways_to_get_coin), R.drawable.get_coin_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.Awards, context.getString(R.string.awards), R.drawable.coin_award_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.ClubTopUser, context.getString(R.string.club_top_user), R.drawable.account_star_outline_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.CoinList, context.getString(R.string.coin_list), R.drawable.clipboard_text_clock_outline));
        navDrawerItems.add(new NavDrawerItem(Action.Competitions, context.getString(R.string.competitions), R.drawable.flag_checkered_24dp));

        navDrawerItems.add(new NavDrawerItem(Action.Scanner, context.getString(R.string.Scanner), R.drawable.barcode_scanner_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.Payments, context.getString(R.string.payments), R.drawable.cash_multiple_24dp));

        navDrawerItems.add(new NavDrawerItem(Action.OfficialHelp, context.getString(R.string.official_help), R.drawable.video_account_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.Advertise, context.getString(R.string.advertise_filo), R.drawable.image_text_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.Gavel, context.getString(R.string.gavel), R.drawable.ic_gavel_gray_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.Blog, context.getString(R.string.blog), R.drawable.newspaper_variant_outline_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.Instagram, context.getString(R.string.instagram_us), R.drawable.ic_instagram_gray_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.ContactUs, context.getString(R.string.contact_us), R.drawable.phone_classic_24dp));
        // Products is left out for the ParsHub market, giving 31 rows instead of 32 and shifting
        // Share and Score up one position.
        if (AppSetting.MARKET_TYPE != Market.ParsHub)
            navDrawerItems.add(new NavDrawerItem(Action.Products, context.getString(R.string.other_products), R.drawable.ic_android_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.Share, context.getString(R.string.send_to_friends), R.drawable.ic_share_gray_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.Score, context.getString(R.string.market_star), R.drawable.star_outline_24));
    }

    /**
     * Repeats initItems' entries line by line instead of calling it. An entry added to only one of
     * the two lists appears either only before or only after a refresh. Titles are read again from
     * the context.
     */
    public void refresh() {
        // Without clearing, the rebuilt entries would be appended after the old ones, doubling the
        // menu to 62 or 64 rows.
        navDrawerItems.clear();

        navDrawerItems.add(new NavDrawerItem(Action.Transaction, context.getString(R.string.list_transactions), R.drawable.format_list_bulleted_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.IncomeReport, context.getString(R.string.income_report), R.drawable.chart_bell_curve_cumulative24dp));
        navDrawerItems.add(new NavDrawerItem(Action.Checkout, context.getString(R.string.financeProfile), R.drawable.credit_card_outline_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.EarnMoney, context.getString(R.string.earnMoney), R.drawable.cash_multiple_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.CalculatingIncomeHelp, context.getString(R.string.calculatingIncomeHelp), R.drawable.ic_calculator_gray_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.IncreaseRevenue, context.getString(R.string.increaseRevenue), R.drawable.chart_line_variant_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.Deposit, context.getString(R.string.deposit), R.drawable.check_24dp));

        navDrawerItems.add(new NavDrawerItem(Action.UploadVideo, context.getString(R.string.upload_video), R.drawable.video_plus_outline_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.SelectEditor, context.getString(R.string.select_editor), R.drawable.video_switch_outline_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.MyVideo, context.getString(R.string.my_videos), R.drawable.movie_open_outline_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.MyPlaylist, context.getString(R.string.my_playlist), R.drawable.ic_playlist_play_gray_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.MyFavorites, context.getString(R.string.my_favorites), R.drawable.my_favorited_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.Saved, context.getString(R.string.my_saved), R.drawable.bookmark_outline24dp));
        navDrawerItems.add(new NavDrawerItem(Action.FollowingVideo, context.getString(R.string.following_video), R.drawable.account_arrow_left_outline_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.Suggest, context.getString(R.string.suggest_filo), R.drawable.tag_heart_outline_96dp));
        navDrawerItems.add(new NavDrawerItem(Action.MyDownload, context.getString(R.string.my_download), R.drawable.ic_download_gray_24dp));

        navDrawerItems.add(new NavDrawerItem(Action.WaysToGetCoin, context.getString(R.string.ways_to_get_coin), R.drawable.get_coin_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.Awards, context.getString(R.string.awards), R.drawable.coin_award_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.ClubTopUser, context.getString(R.string.club_top_user), R.drawable.account_star_outline_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.CoinList, context.getString(R.string.coin_list), R.drawable.clipboard_text_clock_outline));
         navDrawerItems.add(new NavDrawerItem(Action.Competitions, context.getString(R.string.competitions), R.drawable.flag_checkered_24dp));

        navDrawerItems.add(new NavDrawerItem(Action.Scanner, context.getString(R.string.Scanner), R.drawable.barcode_scanner_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.Payments, context.getString(R.string.payments), R.drawable.cash_multiple_24dp));

        navDrawerItems.add(new NavDrawerItem(Action.OfficialHelp, context.getString(R.string.official_help), R.drawable.video_account_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.Advertise, context.getString(R.string.advertise_filo), R.drawable.image_text_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.Gavel, context.getString(R.string.gavel), R.drawable.ic_gavel_gray_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.Blog, context.getString(R.string.blog), R.drawable.newspaper_variant_outline_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.Instagram, context.getString(R.string.instagram_us), R.drawable.ic_instagram_gray_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.ContactUs, context.getString(R.string.contact_us), R.drawable.phone_classic_24dp));
        if (AppSetting.MARKET_TYPE != Market.ParsHub)
            navDrawerItems.add(new NavDrawerItem(Action.Products, context.getString(R.string.other_products), R.drawable.ic_android_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.Share, context.getString(R.string.send_to_friends), R.drawable.ic_share_gray_24dp));
        navDrawerItems.add(new NavDrawerItem(Action.Score, context.getString(R.string.market_star), R.drawable.star_outline_24));

        // Makes the list view ask again for getCount and getView, so the rebuilt entries are
        // drawn.
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the NavDrawerItem as Object, so callers must cast; a position outside
        // 0..getCount()-1 throws IndexOutOfBoundsException.
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position and is not linked to the action, so it identifies a row only
        // while the list order stays the same.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row still carries the previous row's icon, text, caption and divider state,
        // which is why every one of them is set again below.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // With a null parent, the root layout_ attributes in drawer_list_item are ignored when
            // inflating.
            convertView = mInflater.inflate(R.layout.drawer_list_item, null);
        }
        RippleView txtTitle = convertView.findViewById(R.id.txtTitle);
        TextView txtGroup = convertView.findViewById(R.id.txtGroup);
        View vDivider=convertView.findViewById(R.id.vDivider);
        // Icon goes in the third (right) slot; zero for the other sides means no drawable there.
        txtTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, navDrawerItems.get(position).getIcon(), 0);
        txtTitle.setText(navDrawerItems.get(position).getTitle());
        // Only these five actions show a group caption. For example, position 0 (Transaction) gets
        // the financial caption and position 7 (UploadVideo) gets the video caption. Every other
        // row hides it.
        if (navDrawerItems.get(position).getAction() == Action.Transaction || navDrawerItems.get(position).getAction() == Action.UploadVideo
                || navDrawerItems.get( position ).getAction() == Action.Scanner|| navDrawerItems.get( position ).getAction() == Action.WaysToGetCoin
                || navDrawerItems.get( position ).getAction() == Action.Competitions)
        {
            txtGroup.setVisibility(View.VISIBLE);
            if (navDrawerItems.get(position).getAction() == Action.UploadVideo)
                txtGroup.setText(context.getString(R.string.video));
            else if (navDrawerItems.get( position ).getAction() == Action.Transaction)
                txtGroup.setText(context.getString(R.string.financial));
            else if (navDrawerItems.get( position ).getAction() == Action.Scanner)
                txtGroup.setText(context.getString( R.string.other ));
            else if (navDrawerItems.get( position ).getAction() == Action.WaysToGetCoin)
                txtGroup.setText(context.getString(R.string.filo_club));
            else if (navDrawerItems.get( position ).getAction() == Action.Competitions)
                txtGroup.setText(context.getString(R.string.filo_sport));

            // Transaction, which sits at position 0, gets a caption but no divider; the other four
            // captioned rows also show the divider line.
            if (navDrawerItems.get(position).getAction() == Action.UploadVideo || navDrawerItems.get(position).getAction() == Action.WaysToGetCoin
                    || navDrawerItems.get(position).getAction() == Action.Competitions || navDrawerItems.get( position ).getAction() == Action.Scanner) {

                vDivider.setVisibility( View.VISIBLE );
            } else
                vDivider.setVisibility(View.GONE);
        }else {
            // Both are hidden explicitly, because a recycled view may have had them visible for a
            // captioned row.
            vDivider.setVisibility( View.GONE );
            txtGroup.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind. It reads the entry at click time through the
        // captured position, so after a refresh it reports whatever action is then at that index.
        // The data argument is always null here.
        txtTitle.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainMenuListener.onMainMenuListenerListener(navDrawerItems.get( position ).getAction(), null);

            }
        } );


        return convertView;

    }

    /**
     * Must be called before the user can tap a row; otherwise the click handler throws a
     * NullPointerException.
     */
    public void setMainMenuListener(MainMenuListener mainMenuListener) {
        this.mainMenuListener = mainMenuListener;
    }

    /**
     * Callback for menu taps; this adapter always passes null as data.
     */
    public interface MainMenuListener {
        void onMainMenuListenerListener(Action action, String data);
    }


}
