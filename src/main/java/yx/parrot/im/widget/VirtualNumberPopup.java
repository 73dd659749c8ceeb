package yx.parrot.im.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanvevo.facade.protocol.app.core.message.response.settings.VirtualNumberResponse;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;

/**
 * The list of virtual numbers on offer under a country code, dropped below the anchor: each row
 * shows the number and, for a paid one, its price. The last row asks for other numbers.
 */
public class VirtualNumberPopup {

    /** Told of the chosen number, or that other numbers were asked for. */
    public interface OnNumberSelectListener {
        void onNumberSelected(VirtualNumberResponse.VirtualNumber number);

        void onRequestNumbers();
    }

    private final Context context;
    private final PopupWindow popupWindow;
    private final ArrayAdapter<String> adapter;
    private final List<VirtualNumberResponse.VirtualNumber> numbers = new ArrayList<>();
    private OnNumberSelectListener listener;
    private String countryCode = "";

    public VirtualNumberPopup(Context context) {
        this.context = context;
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener == null) {
                return;
            }
            if (position < numbers.size()) {
                listener.onNumberSelected(numbers.get(position));
            } else {
                listener.onRequestNumbers();
            }
        });
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnNumberSelectListener(OnNumberSelectListener listener) {
        this.listener = listener;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode == null ? "" : countryCode.replace("+", "");
    }

    public void setNumbers(List<VirtualNumberResponse.VirtualNumber> numbers) {
        this.numbers.clear();
        if (numbers != null) {
            this.numbers.addAll(numbers);
        }
        List<String> rows = new ArrayList<>();
        for (VirtualNumberResponse.VirtualNumber number : this.numbers) {
            String row = "+" + countryCode + " " + number.getNumber();
            if (number.getPrice() > 0) {
                row += "  " + context.getString(R.string.x_rmb, String.valueOf(number.getPrice()));
            }
            rows.add(row);
        }
        rows.add(context.getString(R.string.virtual_number_more));
        adapter.clear();
        adapter.addAll(rows);
        adapter.notifyDataSetChanged();
    }

    public void showAt(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
