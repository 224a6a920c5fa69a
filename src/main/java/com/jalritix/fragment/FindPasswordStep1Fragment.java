/*
 * First password-recovery screen: it attaches a text watcher to each of the member-number and
 * phone fields and gives each field a button that empties it.
 */
package com.jalritix.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.jalritix.activity.R;

public class FindPasswordStep1Fragment extends BaseFragment {
    /**
     * Matches 18 characters made of 17 digits plus one digit or letter, or 15 characters made of
     * 14 digits plus one digit or letter; e.g. 17 digits followed by X passes.
     */
    String memberNoPattern = "(^\\d{17}[0-9a-zA-Z]$)|(^\\d{14}[0-9a-zA-Z]$)";
    /**
     * Eleven digits: a 1, then 3, 5 or 8, then nine more digits. For example, 13812345678 matches
     * and 12812345678 does not.
     */
    String phonePattern ="[1][358]\\d{9}";  //说明正确的手机号的格式

    /**
     * Package-private so that ClearMemberNoClickListener and ClearPhoneNoClickListener can empty
     * these fields.
     */
    EditText memberNoText;
    EditText phoneNoText;
    private ImageButton clearMemberNoButton;
    private ImageButton clearPhoneNoButton;

    @Override
    public View createView() {
        View view = View.inflate(getActivity(), R.layout.frag_findpwd1, null);

        memberNoText = (EditText) view.findViewById(R.id.et_memberNo);
        memberNoText.addTextChangedListener(new MemberNoTextWatcher(this));

        phoneNoText = (EditText) view.findViewById(R.id.et_phoneNo);
        phoneNoText.addTextChangedListener(new PhoneNoTextWatcher(this));

        clearMemberNoButton = (ImageButton) view.findViewById(R.id.imb_clear1);
        clearMemberNoButton.setOnClickListener(new ClearMemberNoClickListener(this));

        clearPhoneNoButton = (ImageButton) view.findViewById(R.id.imb_clear2);
        clearPhoneNoButton.setOnClickListener(new ClearPhoneNoClickListener(this));

        return view;
    }

    @Override
    public void initViews() {

    }


}
