/*
 * Shows a dialog with wheel pickers for either a time (hour and minute, with minutes in steps of 1
 * or 5) or a date (year, month, day), chosen by the type argument. newInstance stores the initial
 * value and type, and onCreate reads them. onCreateView fills the label arrays, makes only the
 * matching picker group visible and preselects the parsed initial value. Pressing select formats
 * the chosen values back into a string, passes it to the listener if one is set, and dismisses the
 * dialog.
 */
package com.galdatro.filo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.galdatro.dorfaklib.DorfakDialogFragment;
import com.galdatro.filo.R;
import com.galdatro.dorfaklib.infrastructure.StringHelper;
import com.galdatro.dorfaklib.ui.NumberPickerView;
import com.galdatro.dorfaklib.ui.TextView;
import com.galdatro.dorfaklib.utils.UIHelper;

public class DateTimePickerFragment extends DorfakDialogFragment
{
    private static final String ARG_VAL = "ARG_VAL";
    private static final String ARG_TYPE = "ARG_TYPE";
    /**
     * Label arrays rebuilt by initData each time the view is created; each picker's value is an
     * index into one of them.
     */
    private String[] MIN1;
    private String[] MIN5;
    private String[] HOUR;
    private String[] DAY;
    private String[] MOUNTH;
    private String[] YEAR;
    /**
     * Initial value as text: "H:M" for the time types and "Y/M/D" for the date type.
     */
    private String val;
    private int type;

    /**
     * Any type other than these three matches neither case, so no picker group is made visible and
     * the select button gets no handler.
     */
    public static final int TIME_TYPE = 0;
    public static final int DATE_TYPE = 1;
    public static final int MIN5_TYPE = 3;

    public void setOnSelectDateTimeListener(DateTimePickerFragment.OnSelectDateTimeListener onSelectDateTimeListener) {
        this.onSelectDateTimeListener = onSelectDateTimeListener;
    }

    private OnSelectDateTimeListener onSelectDateTimeListener;

    public static DateTimePickerFragment newInstance(String val, int type) {
        DateTimePickerFragment fragment = new DateTimePickerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VAL, val);
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            val = getArguments().getString(ARG_VAL);
            type = getArguments().getInt(ARG_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData must run before the switch, because both cases read the arrays it fills.
        initData();

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.fragment_date_time_picker, container, false);
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        NumberPickerView npYear, npMounth, npDay, npHour, npMin;
        switch (type) {
            case TIME_TYPE:
            case MIN5_TYPE:
                txtTitle.setText(R.string.select_time);

                npHour = view.findViewById(R.id.npHour);
                npHour.setContentTextTypeface(UIHelper.getFace(dorfakActivity));
                npMin = view.findViewById(R.id.npMin);
                npMin.setContentTextTypeface(UIHelper.getFace(dorfakActivity));

                view.findViewById(R.id.relTime).setVisibility(View.VISIBLE);

                npHour.refreshByNewDisplayedValues(HOUR);
                // Any parse failure, including a null or malformed val, is swallowed and the
                // picker keeps its default. Hour 7 from "07:30" maps straight to index 7.
                try { npHour.setValue(Integer.parseInt(val.split(":")[0])); } catch (Exception e) {}
                npHour.setFocusable(true);
                npHour.setFocusableInTouchMode(true);
                if(type == MIN5_TYPE){
                    npMin.refreshByNewDisplayedValues(MIN5);
                    // In five-minute mode the picker value is an index into MIN5. For "10:35",
                    // minute 35 becomes index 7 through getValIndex.
                    try { npMin.setValue(getValIndex(Integer.parseInt(val.split(":")[1]), 60, 5)); } catch (Exception e) {}
                }else {
                    npMin.refreshByNewDisplayedValues(MIN1);
                    try { npMin.setValue(Integer.parseInt(val.split(":")[1]));} catch (Exception e) {}
                }
                npMin.setMinValue(0);
                npMin.setFocusable(true);
                npMin.setFocusableInTouchMode(true);

                view.findViewById(R.id.btnSelect).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onSelectDateTimeListener != null){
                            // In five-minute mode the index is scaled back by MIN5[1], the step of
                            // 5, so index 7 gives 35. Hour and minute each pass through
                            // StringHelper.add0 and are joined with a colon.
                            onSelectDateTimeListener.onSelectDateTimeListener(StringHelper.add0(npHour.getValue()) + ":" + StringHelper.add0(npMin.getValue() * ((type == MIN5_TYPE) ? Integer.parseInt(MIN5[1]) : 1)));
                        }
                        dismiss();
                    }
                });
                break;
            case DATE_TYPE:
                txtTitle.setText(R.string.select_date);

                npYear = view.findViewById(R.id.npYear);
                npYear.setContentTextTypeface(UIHelper.getFace(dorfakActivity));
                npMounth = view.findViewById(R.id.npMounth);
                npMounth.setContentTextTypeface(UIHelper.getFace(dorfakActivity));
                npDay = view.findViewById(R.id.npDay);
                npDay.setContentTextTypeface(UIHelper.getFace(dorfakActivity));

                view.findViewById(R.id.relDate).setVisibility(View.VISIBLE);
                npYear.refreshByNewDisplayedValues(YEAR);
                // The year index is measured from the first label, 1300, so "1399/05/20" selects
                // index 99.
                try { npYear.setValue(Integer.parseInt(val.split("/")[0]) - Integer.parseInt(YEAR[0])); } catch (Exception e) {}
                npYear.setFocusable(true);
                npYear.setFocusableInTouchMode(true);

                npMounth.refreshByNewDisplayedValues(MOUNTH);
                // Month and day are 1-based in the string but 0-based as indices, so month 5 is
                // index 4 and day 20 is index 19.
                try { npMounth.setValue(Integer.parseInt(val.split("/")[1])-1);} catch (Exception e) {}
                npMounth.setFocusable(true);
                npMounth.setFocusableInTouchMode(true);

                npDay.refreshByNewDisplayedValues(DAY);
                try { npDay.setValue(Integer.parseInt(val.split("/")[2])-1);} catch (Exception e) {}
                npDay.setFocusable(true);
                npDay.setFocusableInTouchMode(true);

                view.findViewById(R.id.btnSelect).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onSelectDateTimeListener != null){
                            // Rebuilds "Y/M/D" by adding back the offsets: indices 99, 4 and 19
                            // give 1399, month 5 and day 20, with month and day passed through
                            // add0.
                            onSelectDateTimeListener.onSelectDateTimeListener((npYear.getValue()+Integer.parseInt(YEAR[0])) + "/" + StringHelper.add0(npMounth.getValue() + 1) + "/" + StringHelper.add0(npDay.getValue() + 1));
                        }
                        dismiss();
                    }
                });
                break;
        }

        return view;
    }

    private void initData() {
        MIN5 = new String[12];
        for (int i = 0, j = 0; i <= 59; i+=5, j++)
            MIN5[j] = String.valueOf(i);
        MIN1 = new String[60];
        for (int i = 0; i <= 59; i++ )
            MIN1[i] = String.valueOf(i);
        HOUR = new String[24];
        for (int i = 0; i <= 23; i++ )
            HOUR[i] = String.valueOf(i);
        // 102 labels, 1300 through 1401 inclusive. DAY always offers 31 entries whatever month is
        // chosen.
        YEAR = new String[102];
        for (int i = 1300, j = 0; i <= 1401; i++, j++)
            YEAR[j] = String.valueOf(i);
        DAY = new String[31];
        for (int i = 1; i <= 31; i++)
            DAY[i-1] = String.valueOf(i);
        MOUNTH = new String[]{"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    }

    /**
     * Returns the position of minute in the sequence 0, to, 2*to, … up to til. For minute 35, til
     * 60 and to 5 it returns 7. A minute that is not a multiple of to returns 0, so "10:37" opens
     * at index 0.
     */
    private int getValIndex(int minute, int til, int to) {
        int index = -1;
        for(int i = 0; i <= til; i+=to){
            index ++;
            if (i == minute)
                return index;
        }
        return 0;
    }

    public interface OnSelectDateTimeListener
    {
        void onSelectDateTimeListener(String dt);
    }
}
