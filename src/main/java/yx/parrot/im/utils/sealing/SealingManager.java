package yx.parrot.im.utils.sealing;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Base64;

import com.core.base.common.lib.certification.model.CertificationParams;
import com.core.base.common.lib.certification.model.CertificationResult;
import com.app.client.core.api.params.ParamsFactory;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.core.base.common.lib.util.Task;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.f.config.ServerEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;

public class SealingManager {

    public final String pingPath = "check/ping";

    public final String aesKey = "YOUR_AES_KEY_16B";

    public final String configFileName = "sealing.json";

    public final String encryptedConfigFileName = "encrypt_sealing.json";

    //保存最新的配置文件内容
    private SealingInfo currentConfig;

    //保存可使用的url集合
    private List<String> candidateUrls;

    private SealingManager() {
    }

    public enum UseResult {
        //使用默认的
        USE_DEFUALT,
        //使用检测到的url
        USE_CHECKED,
        //连接不到任何的url，检查网络
        FAILD
    }

    public void checkSealing(SealingCallback callback) {
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void execute() {
                String pingPath = getPref(SharedPrefsUtil.PING_PATH_KEY);
                if (StringUtils.isEmpty(pingPath)) {
                    pingPath = SealingManager.this.pingPath;
                    setPref(SharedPrefsUtil.PING_PATH_KEY, pingPath);
                }

                String serverUrl = ServerEnvironment.getInstance().getServerConfig().getApiConfig().getBaseUrl();
                boolean isGetReuslt = isUrlUsable(serverUrl, pingPath);
                if(isGetReuslt){
                    notifyResult(callback, true);
                    return;
                }

                candidateUrls = loadUrlList();
                if(candidateUrls.isEmpty()){
                    //加载本地的配置，并且把配置保存到SP中
                    loadConfig();
                    saveUrlList(candidateUrls);
                    notifyResult(callback, false);
                }else{
                    String url = pickUsableUrl(pingPath);
                    if(StringUtils.isEmpty(url)){
                        candidateUrls.clear();
                        loadConfig();
                    }
                    saveUrlList(candidateUrls);
                    notifyResult(callback, false);
                }
            }
        });
    }

    private void notifyResult(SealingCallback callback, boolean isGetResult) {
        if(isGetResult){
            callback.onResult(UseResult.USE_DEFUALT, null);
        }else{
            if(candidateUrls == null || candidateUrls.isEmpty() || currentConfig == null
                    || currentConfig.getPhotos() == null || currentConfig.getPhotos().isEmpty()
                    || currentConfig.getPhotos().get(0) == null){
                callback.onResult(UseResult.FAILD, null);
                return;
            }
            String source = ServerEnvironment.getInstance().toFullUrl(currentConfig.getPhotos().get(0).getKey());
            String dest = ServerEnvironment.getInstance().toFullUrl(currentConfig.getPhotos().get(0).getValue());
            String url = ServerEnvironment.getInstance().toFullUrl(candidateUrls.get(0));
            CertificationResult result = new CertificationResult(new CertificationParams(url, source, dest), new CertificationParams(url, source, dest));
            callback.onResult(UseResult.USE_CHECKED, result);
        }
    }

    private void loadConfig() {
        SealingInfo info = loadSealingConfig();
        applyConfig(info);
    }

    private boolean applyConfig(SealingInfo config) {
        currentConfig = config;
        //把当前配置文件中的可用url找出来存到候选队列中
        collectUsableUrls(config);
        //如果队列中有可用的内容，则直接返回
        if (candidateUrls.isEmpty()) {
            //加载oss中的链接文件
            applyOssEntries(config);
            if (candidateUrls.isEmpty()) {
                applyInternalEntries(config);
                if(candidateUrls.isEmpty()){
                    return false;
                }
            }
        }

        return true;
    }

    //加载内部资源方式
    private void applyInternalEntries(SealingInfo config) {
        if (config == null || config.getTags() == null || config.getTags().isEmpty()) {
            return;
        }

        for (int i = 0 ; i < config.getTags().size() ; i ++) {
            SealingInfo.SealingItem item = config.getTags().get(i);
            HttpLoader.HttpResult httpResult = fetchContent(item.getTitle());
            LogUtil.log("AntiSealingManager 加载Internal：" + item.getTitle() + ", content: " + httpResult.content);
            if (httpResult.success){
                List<String> matches = findMatches(httpResult.content, item.getSubtitle(), 1);
                if (!matches.isEmpty()) {
                    for (int j = 0; j < matches.size() ; j ++) {
                        HttpLoader.HttpResult subResult = fetchContent(decryptAes(matches.get(j), item.getLink()));
                        if (subResult.success) {
                            String configContent = decryptAes(subResult.content, item.getImageUrl());
                            ConfigParser parser = new ConfigParser();
                            SealingInfo subConfig = parser.parse(configContent);
                            if (subConfig != null && compareVersion(subConfig.getTitle(), config.getTitle()) > 0){
                                saveConfig(subResult.content, item.getImageUrl());
                                applyConfig(subConfig);
                            }
                        }
                    }

                }
            }

        }
    }

    //遍历oss链接文件并使用
    private void applyOssEntries(SealingInfo config) {
        if (config == null || config.getDetails() == null || config.getDetails().isEmpty()) {
            return;
        }

        for (int i = 0 ; i < config.getDetails().size() ; i ++) {
            SealingInfo.SealingOption item = config.getDetails().get(i);
            HttpLoader.HttpResult subResult = fetchContent(item.getName());
            LogUtil.log("AntiSealingManager 加载oss：" + item.getName() + ", content: " + subResult.content);
            if (subResult.success) {
                String configContent = decryptAes(subResult.content, item.getValue());
                ConfigParser parser = new ConfigParser();
                SealingInfo subConfig = parser.parse(configContent);
                if (subConfig != null && compareVersion(subConfig.getTitle(), config.getTitle()) > 0){
                    saveConfig(subResult.content, item.getValue());
                    applyConfig(subConfig);
                }
            }
        }
    }

    //收集可用的url
    private void collectUsableUrls(SealingInfo config) {
        if(config != null && config.getKeywords() != null && !config.getKeywords().isEmpty()){
            for(int i = 0 ; i < config.getKeywords().size() ; i ++){
                String serverUrl = config.getKeywords().get(i);
                boolean isUsable = isUrlUsable(serverUrl, config.getSubtitle());
                LogUtil.log("AntiSealingManager checkurl：" + serverUrl + ", isUsable=" + isUsable);
                if(isUsable) {
                    candidateUrls.add(serverUrl);
                }
            }
        }

        if(config != null && config.getLabels() != null && !config.getLabels().isEmpty()){
            for(int i = 0 ; i < config.getLabels().size() ; i ++){
                String serverUrl = config.getLabels().get(i);
                boolean isUsable = isUrlUsable(serverUrl, config.getSubtitle());
                LogUtil.log("AntiSealingManager checkurl：" + serverUrl + ", isUsable=" + isUsable);
                if(isUsable) {
                    candidateUrls.add(serverUrl);
                }
            }
        }
    }

    //正则匹配
    public List<String> findMatches(String content, String regex, int group) {
        List<String> matches = new ArrayList<>();
        try {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                String match = matcher.group(group);
                if (!StringUtils.isEmpty(match)) {
                    matches.add(match);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return matches;
    }

    //在现有的url列表中寻找可用的url
    private String pickUsableUrl(String urlKey) {
        if(candidateUrls == null || candidateUrls.isEmpty()){
            return null;
        }

        List<String> useless = new ArrayList<>();
        String usableUrl = null;
        for(int i = 0 ; i < candidateUrls.size() ; i ++){
            String serverUrl = candidateUrls.get(i);
            boolean isUsable = isUrlUsable(serverUrl, urlKey);
            if(isUsable){
                usableUrl = serverUrl;
                break;
            }else{
                useless.add(serverUrl);
            }
        }
        if(!useless.isEmpty()){
            for(int i = 0 ; i < useless.size() ; i ++){
                candidateUrls.remove(useless.get(i));
            }
        }
        return usableUrl;
    }

    //检查url是否能用
    private boolean isUrlUsable(String url, String key) {
        String pingUrl = buildUrl(url, key);
        HttpLoader.HttpResult httpResult = fetchContent(pingUrl);
        boolean isGetReuslt = false;
        if(httpResult.success){
            try {
                JsonObject resultJson = ParamsFactory.parseParams(httpResult.content);
                if(resultJson.has("r")){
                    if("0".equals(resultJson.getString("r"))){
                        isGetReuslt = true;
                    }
                }
            } catch (JsonException e) {
                e.printStackTrace();
            }
        }
        return isGetReuslt;
    }

    private String buildUrl(String serverUrl, String urlKey){
        String baseUrl = ServerEnvironment.getInstance().toFullUrl(serverUrl);
        String finalUrl;
        if(urlKey.startsWith("/") && baseUrl.endsWith("/")){
            finalUrl = baseUrl + urlKey.substring(1);
        }else if(!urlKey.startsWith("/") && !baseUrl.endsWith("/")){
            finalUrl = baseUrl + "/" + urlKey;
        }else{
            finalUrl = baseUrl + urlKey;
        }

        return finalUrl;
    }

    private static class SingletonHolder {
        private static final SealingManager instance = new SealingManager();
    }

    public static SealingManager getInstance() {
        return SingletonHolder.instance;
    }

    public HttpLoader.HttpResult fetchContent(String url) {
        HttpLoader loader = new HttpLoader();
        loader.setUrl(url);
        HttpLoader.HttpResult httpResult = loader.execute();
        LogUtil.log("AntiSealingManager request：" + url + ", content=" + httpResult.content);
        return httpResult;
    }

    public String readAsset(String assetFileName) {
        AssetManager assetManager = ShanliaoApplication.getSharedContext().getAssets();
        InputStream is = null;
        StringBuilder result = new StringBuilder("");
        try {
            is = assetManager.open(assetFileName);
            result = new StringBuilder(readStream(is));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result.toString();
    }

    public String readFile(String path) {
        InputStream is = null;
        String result = "";
        try {
            is = new FileInputStream(new File(path));
            result = readStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    public String readStream(InputStream is) throws IOException {
        if (is != null) {
            StringBuilder sb = new StringBuilder();
            byte[] buff = new byte[1024];
            int rc = 0;
            while ((rc = is.read(buff)) != -1) {
                sb.append(new String(buff, 0, rc, "UTF-8"));
            }

            return sb.toString();
        }
        return "";
    }

    public void saveConfig(String fullContent, String key) {
        String path = getCachedConfigPath();
        writeFile(fullContent, path, key);
    }

    public void writeFile(String content, String filename, String key){
        File file = new File(filename);
        FileOutputStream fos = null;
        try{
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            fos.write(content.getBytes("UTF-8"));
            setPref(SharedPrefsUtil.AES_KEY_KEY, key);
        }catch(IOException e){
            e.printStackTrace();
        }finally{
            if(fos != null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public SealingInfo loadSealingConfig() {
        //SP中保存的配置文件密码
        String aesKey = getPref(SharedPrefsUtil.AES_KEY_KEY);
        if (StringUtils.isEmpty(aesKey)) {
            aesKey = this.aesKey;
            //设置成SP中的配置文件密码
            setPref(SharedPrefsUtil.AES_KEY_KEY, aesKey);
        }

        //加密过的默认assets目录下的asset配置文件
        String assetStr = readAsset(configFileName);
        String assetContent = assetStr;

        //加密过的缓存配置文件
        String cachedContent = "";
        //判断上一次启动的时候是否已经有缓存的配置文件，如果有，则读取缓存的文件
        if (hasCachedConfig()) {
            //加密过的上次启动时的缓存配置文件
            cachedContent = readFile(getCachedConfigPath());
        }

        SealingInfo sealingInfo = null;
        //如果没有任何的缓存配置文件，则直接使用asset下的配置文件
        if(StringUtils.isEmpty(cachedContent)){
            //保存asset中的加密文件
            saveConfig(assetStr, this.aesKey);
            //解密asset中的加密文件
            assetStr = decryptAes(assetStr, this.aesKey);
            ConfigParser parser = new ConfigParser();
            //读取配置文件
            sealingInfo = parser.parse(assetStr);
        }else{
            //解密缓存配置文件
            String cachedPlain = decryptAes(cachedContent, aesKey);

            //解密asset中的加密文件
            assetContent = decryptAes(assetContent, this.aesKey);

            ConfigParser parser = new ConfigParser();
            //解析出缓存文件和asset文件的SealingInfo
            SealingInfo cachedInfo = parser.parse(cachedPlain);
            SealingInfo assetInfo = parser.parse(assetContent);

            if (cachedInfo == null) {
                sealingInfo = assetInfo;
            } else {
                if(assetInfo == null){
                    sealingInfo = cachedInfo;
                }else {
                    if (compareVersion(cachedInfo.getTitle(), assetInfo.getTitle()) < 0) {
                        //如果缓存配置下版本下与asset配置文件的版本，则把asset的配置信息保存到缓存文件中
                        saveConfig(assetStr, this.aesKey);
                        sealingInfo = assetInfo;
                    } else {
                        saveConfig(cachedContent, aesKey);
                        sealingInfo = cachedInfo;
                    }
                }

            }
        }

        return sealingInfo;
    }

    //比较config中的version
    private int compareVersion(String version1, String version2) {
        int vers1 = 0;
        int vers2 = 0;
        try {
            vers1 = Integer.parseInt(version1);
        } catch (NumberFormatException e) {
            //ignore
        }

        try {
            vers2 = Integer.parseInt(version2);
        } catch (NumberFormatException e) {
            //ignore
        }

        return vers1 - vers2;
    }

    private boolean hasCachedConfig() {
        String path = getCachedConfigPath();
        File file = new File(path);
        return file.exists();
    }

    private String getCachedConfigPath() {
        String path = CacheManager.getInstance().getDirectory() + configFileName;
        return path;
    }

    public String decryptAes(String content, String aesKey) {
        String decrypted = "";
        try {
            byte[] enc = Base64.decode(content, Base64.DEFAULT);

            SecretKeySpec skeySpec = new SecretKeySpec(aesKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] result = cipher.doFinal(enc);

            decrypted = new String(result, "UTF-8");
        } catch (NoSuchAlgorithmException e){
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return decrypted;
    }

    //从SP中获取字段数据
    private String getPref(String key){
        Context context = ShanliaoApplication.getSharedContext();
        return (String) SharedPrefsUtil.get(context, key, "");
    }

    //把数据保存到SP中
    private void setPref(String key, String value){
        Context context = ShanliaoApplication.getSharedContext();
        SharedPrefsUtil.put(context, key, value);
    }

    //从SP中读取可用的url列表
    private List<String> loadUrlList() {
        String urls = (String)SharedPrefsUtil.get(ShanliaoApplication.getSharedContext(), SharedPrefsUtil.URL_LIST_KEY, "");
        return splitUrls(urls);
    }

    //把url字符串分割成list
    private List<String> splitUrls(String urls){
        List<String> urlList = new ArrayList<>();
        if(!StringUtils.isEmpty(urls)){
            String[] urlArray = urls.split(",");
            for(int i = 0 ; i < urlArray.length ; i ++){
                urlList.add(urlArray[i]);
            }
        }
        return urlList;
    }

    //把url列表保存到sp中
    private void saveUrlList(List<String> urlList){
        SharedPrefsUtil.put(ShanliaoApplication.getSharedContext(), SharedPrefsUtil.URL_LIST_KEY, joinUrls(urlList));
    }

    //把url列表拼接成字符串用于保存
    private String joinUrls(List<String> urlList){
        String urlListString = "";
        if(urlList != null && !urlList.isEmpty()){
            StringBuilder builder = new StringBuilder();
            for(int i = 0 ; i < urlList.size() ; i ++){
                builder.append(urlList.get(i)).append(",");
            }
            if(builder.length() > 0){
                builder.deleteCharAt(builder.length() - 1);
            }
            urlListString = builder.toString();
        }
        return urlListString;
    }
}
