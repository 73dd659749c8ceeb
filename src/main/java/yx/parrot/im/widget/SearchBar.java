/*
 * A search input bar that inflates its own layout with a text field, a back icon, a "next" text
 * and a clear button. XML attributes supply the hint and a search-mode flag, read by load() before
 * init() wires up the children. Typing shows or hides the clear button and may show a length
 * toast. The first touch makes the field focusable and, in search mode, reveals the back icon.
 * Pressing clear empties the field and then calls the optional clear listener.
 */
package yx.parrot.im.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import yx.parrot.im.R;
import yx.parrot.im.ResourceIds;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ToastUtils;

public class SearchBar extends RelativeLayout {

    private EditText et_search;
    private ImageView iv_back;
    private TextView tv_next;
    private Button btn_clear;
    /**
     * Filled only by load(), so it stays null when the bar is created with the one-argument
     * constructor.
     */
    private String queryHint;

    /**
     * When true, the first touch on the field shows the back icon through setSearchMode(true).
     */
    private boolean searchMode;

    private OnClickListener clearListener;


    /**
     * Skips load(), so the field gets no hint and searchMode stays false.
     */
    public SearchBar(Context context) {
        super(context);
        init(context);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // load() must run before init(), because init() copies queryHint into the field.
        load(context, attrs);
        init(context);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        load(context, attrs);
        init(context);
    }
    
    public void setClearListener(OnClickListener clearListener) {
        this.clearListener = clearListener;
    }
    
    public void setOnCancelClickListener(OnClickListener l) {
    	iv_back.setOnClickListener(l);
    }
    
    public void setShowCancelButton(boolean flag) {
    	iv_back.setVisibility(flag?View.VISIBLE: View.GONE);
    }
    
    public void setNextClickListener(OnClickListener l) {
    	tv_next.setOnClickListener(l);
    }
    
    public void setShowNextText(boolean flag) {
    	tv_next.setVisibility(flag?View.VISIBLE: View.GONE);
    }

    /**
     * Reads the hint and the search-mode flag from the SearchBar styleable by attribute index, and
     * recycles the TypedArray once both values are copied out.
     */
    private void load(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.SearchBarStyleable.SearchBar);
        queryHint = a.getString(0);
        searchMode = a.getBoolean(2, false);
        a.recycle();
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.group_search_edittext, this, true);

        et_search = (EditText) findViewById(R.id.etGroupSearch);
        iv_back = (ImageView) findViewById(R.id.ivBack);
        tv_next = (TextView) findViewById(R.id.tv_next);
        btn_clear = (Button) findViewById(R.id.btnCancel);

        et_search.setHint(queryHint);
        // The field starts unfocusable, so it does not take focus when the bar appears; the touch
        // listener turns focus on at the first press.
        et_search.setFocusable(false);
        
        addListeners();
        // Starts with empty text, so the clear button begins hidden.
        setClearBtn("");
    }
    
    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout, so the field does not
     * shift as it appears and disappears.
     */
    private void setClearBtn(CharSequence s) {
    	if (btn_clear != null) {
    	     if ((s.length() > 0)) {
                 btn_clear.setVisibility(View.VISIBLE);
             } else {
                 btn_clear.setVisibility(View.INVISIBLE);
             }
    	}
    }
    
    private void addListeners() {
    	et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	// Any result other than the sentinel string counts as input that hit the length
            	// limit and shows the warning toast; the clear button is updated either way.
            	String content = AppUtils.limitInputLength(et_search, s, start, before, count);
        		if (!content.equals("Content_need_not_be_limited")) {
        			ToastUtils.showToast(getContext(), getContext().getString(R.string.search_content_cannot_exceed_32_characters));
        		}
        		setClearBtn(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    	
    	et_search.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial press matters; move and up events pass straight through.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    et_search.requestFocus();
                    et_search.setFocusable(true);
                    et_search.setFocusableInTouchMode(true);

                    if (searchMode) {
                        setSearchMode(true);
                    }
                }
                // Returning false lets the EditText handle the same touch, so the cursor and
                // keyboard still respond.
                return false;
            }
        });
    	
    	// Setting empty text fires onTextChanged, which hides this button before the clear
    	// listener runs.
    	btn_clear.setOnClickListener(v -> {
            et_search.setText("");
            if (clearListener !=  null) {
                clearListener.onClick(v);
            }
        });
    }
    
    public EditText getEditTextView() {
    	return et_search;
    }

    /**
     * Only changes the back icon's visibility; the searchMode field itself is left unchanged.
     */
    public void setSearchMode(boolean searchMode) {
        if (searchMode) {
            setShowCancelButton(true);
        } else {
            setShowCancelButton(false);
        }
    }
}
