/*
 * Shows banks read from a JSON asset chosen by the app language and returns the tapped bank to the
 * caller. onCreate sets up the list and adapter before loading data, so bankList exists when
 * loadBanks fills it. A tap puts the bank at that position under "bankname" with RESULT_OK.
 */
package yx.parrot.im.setting.wallet;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.widget.ListView;

import com.brinoro.model.Language;
import com.lanvevo.facade.proto.client.core.model.response.wallet.BankInfoListSink;
import com.lanvevo.f.o.a.b.d.wallet.BankInfoListParser;
import com.d.b.b.a.o.json.JsonException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.setting.wallet.adapter.BankNameAdapter;

public class BankNameActivity extends ShanLiaoActivityWithBack implements BankNameAdapter.OnBankClickListener {

    private ListView bankListView;
    private BankNameAdapter bankAdapter;
    private List<BankInfoListSink.BankInfo> bankList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_name);

        setShanliaoTitle(R.string.bank_name);
        initListView();
        initData();
    }

    private void initListView() {
        bankListView = findViewById(R.id.lv_bank_name);
        bankList = new ArrayList<>();
        bankAdapter = new BankNameAdapter(this, bankList);
        bankAdapter.setOnBankClickListener(this);
        bankListView.setAdapter(bankAdapter);
    }

    private void initData() {
        loadBanks();
    }


    /**
     * A parse error is printed and leaves the list empty.
     */
    private void loadBanks() {
        try {
            BankInfoListSink bankInfoList = BankInfoListParser.parseBankInfos(readBankJson());
            bankList.addAll(bankInfoList.getBanks());
            bankAdapter.notifyDataSetChanged();
        } catch (JsonException e) {
            e.printStackTrace();
        }
    }

    /**
     * English and traditional Chinese each have their own asset, and every other language uses
     * bankInfo.json. Lines are joined without separators. On a read error, whatever was read so
     * far is returned, possibly an empty string.
     */
    private String readBankJson() {

        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = getAssets();
            if (SharedPrefsUtil.getLanguage() == Language.ENGLISH) {
                bf = new BufferedReader(new InputStreamReader(
                        assetManager.open("bankInfo_en.json")));
            } else if (SharedPrefsUtil.getLanguage() == Language.TRADITIONAL_CHINESE) {
                bf = new BufferedReader(new InputStreamReader(
                        assetManager.open("bankInfo_tw.json")));
            } else {
                bf = new BufferedReader(new InputStreamReader(
                        assetManager.open("bankInfo.json")));
            }
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public void onClick(int pos) {
        Intent intent = new Intent();
        // The bank is taken from bankList by the tapped position and sent under the same
        // "bankname" key that BankCardPutForwardActivity reads for request 11.
        intent.putExtra("bankname", bankList.get(pos));
        setResult(Activity.RESULT_OK, intent);
        finishIfNotLoggedIn();
    }
}
