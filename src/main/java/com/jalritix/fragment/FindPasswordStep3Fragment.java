/*
 * Third password-recovery screen: it inflates the layout and attaches one text watcher each to the
 * new-password and confirmation fields. The fields are package-private, so classes in this package
 * can read them.
 */
package com.jalritix.fragment;

import android.view.View;
import android.widget.EditText;

import com.jalritix.activity.R;

public class FindPasswordStep3Fragment extends BaseFragment {

    EditText newPasswordText;
    EditText confirmPasswordText;

    @Override
    public View createView() {
        View view = View.inflate(getActivity(), R.layout.frag_findpwd3, null);
        newPasswordText = (EditText) view.findViewById(R.id.et_password1);
        newPasswordText.addTextChangedListener(new NewPasswordTextWatcher(this));

        confirmPasswordText = (EditText) view.findViewById(R.id.et_password2);
        confirmPasswordText.addTextChangedListener(new ConfirmPasswordTextWatcher(this));
        return view;
    }

    @Override
    public void initViews() {

    }

}
