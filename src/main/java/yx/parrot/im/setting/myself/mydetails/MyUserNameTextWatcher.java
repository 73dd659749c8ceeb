package yx.parrot.im.setting.myself.mydetails;

import android.text.Editable;
import android.text.TextWatcher;

/** Watches the user name field; a screen overrides only the callbacks it needs. */
public abstract class MyUserNameTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
