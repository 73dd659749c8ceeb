package yx.parrot.im.widget.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The six-digit pay password field: digits only, drawn as six boxes with a dot for each digit
 * typed. Once all six are in, the listener's inputFinished gets the password. When a password
 * to compare with is set, onEqual or onDifference tells whether the input matches it.
 */
public class PayPsdInputView extends EditText {

    public interface PayPsdInputListener {
        void onDifference(String oldText, String newText);

        void onEqual(String text);

        void inputFinished(String inputPsd);
    }

    private static final int LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PayPsdInputListener listener;
    private String comparePassword;

    public PayPsdInputView(Context context) {
        this(context, null);
    }

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setTextColor(Color.TRANSPARENT);
        setBackgroundColor(Color.TRANSPARENT);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(2f);
        dotPaint.setColor(Color.BLACK);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onInputChanged(s.toString());
            }
        });
    }

    public void setmListener(PayPsdInputListener listener) {
        this.listener = listener;
    }

    /** A password the input is compared with once complete, e.g. when typing it a second time. */
    public void setComparePassword(String comparePassword) {
        this.comparePassword = comparePassword;
    }

    private void onInputChanged(String text) {
        invalidate();
        if (listener == null || text.length() < LENGTH) {
            return;
        }
        if (comparePassword != null) {
            if (comparePassword.equals(text)) {
                listener.onEqual(text);
            } else {
                listener.onDifference(comparePassword, text);
            }
        }
        listener.inputFinished(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float boxWidth = getWidth() / (float) LENGTH;
        float height = getHeight();
        int typed = getText() == null ? 0 : getText().length();
        for (int i = 0; i < LENGTH; i++) {
            float left = i * boxWidth;
            canvas.drawRect(left + 1, 1, left + boxWidth - 1, height - 1, borderPaint);
            if (i < typed) {
                canvas.drawCircle(left + boxWidth / 2, height / 2, Math.min(boxWidth, height) / 8, dotPaint);
            }
        }
    }
}
