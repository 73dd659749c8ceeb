package yx.parrot.im.utils.sealing;

import com.app.client.core.api.params.ParamsFactory;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ConfigParser {
    private final String versionKey = "version";
    private final String ossKey = "oss";
    private final String internalKey = "internal";
    private final String domainKey = "domain";
    private final String addressKey = "address";
    private final String expireKey = "expire";
    private final String checkKey = "check";
    private final String staticKey = "static";

    private final String urlKey = "URL";
    private final String keyKey = "key";
    private final String regexKey = "regex";
    private final String blockKeyKey = "blockkey";

    private final String resultKey = "r";
    private final String dataKey = "d";

    public SealingInfo parse(String jsonStr) {
        SealingInfo sealingInfo = null;
        try {
            sealingInfo = new SealingInfo();
            JsonObject jsonObject = ParamsFactory.parseParams(jsonStr);
            sealingInfo.setKeywords(parseDomains(jsonObject));
            sealingInfo.setDetails(parseOssEntries(jsonObject));
            sealingInfo.setTags(parseInternalEntries(jsonObject));
            sealingInfo.setLabels(parseAddresses(jsonObject));
            sealingInfo.setPhotos(parseStaticEntries(jsonObject));

            if(jsonObject.has(checkKey)){
                sealingInfo.setSubtitle(jsonObject.getString(checkKey));
            }

            if(jsonObject.has(this.versionKey)){
                sealingInfo.setTitle(jsonObject.getString(this.versionKey));
            }

            if(jsonObject.has(expireKey)){
                sealingInfo.setImageUrl(jsonObject.getString(expireKey));
            }

        } catch (JsonException e) {
            e.printStackTrace();
            sealingInfo = null;
        }

        return sealingInfo;
    }

    private List<String> parseDomains(JsonObject jsonObject) throws JsonException {
        List<String> domains = new ArrayList<>();

        if(jsonObject.has(domainKey)){
            JsonArray ossInfoArray = jsonObject.getArray(domainKey);
            if(!ossInfoArray.isEmpty()){
                for(int i = 0 ; i < ossInfoArray.size() ; i ++){
                    String domain = (String)ossInfoArray.get(i);
                    domains.add(domain);
                }
            }
        }

        return domains;
    }

    private List<SealingInfo.SealingOption> parseOssEntries(JsonObject jsonObject) throws JsonException {
        List<SealingInfo.SealingOption> ossList = new ArrayList<>();

        if(jsonObject.has(ossKey)){
            JsonArray ossInfoArray = jsonObject.getArray(ossKey);
            if(!ossInfoArray.isEmpty()){
                for(int i = 0 ; i < ossInfoArray.size() ; i ++){
                    JsonObject ossJson = ossInfoArray.getObject(i);
                    SealingInfo.SealingOption ossInfo = new SealingInfo.SealingOption();

                    if(ossJson.has(keyKey)){
                        ossInfo.setValue(ossJson.getString(keyKey));
                    }

                    if(ossJson.has(urlKey)){
                        ossInfo.setName(ossJson.getString(urlKey));
                    }

                    ossList.add(ossInfo);
                }
            }
        }

        return ossList;
    }

    private List<SealingInfo.SealingItem> parseInternalEntries(JsonObject jsonObject) throws JsonException {
        List<SealingInfo.SealingItem> internalList = new ArrayList<>();

        if(jsonObject.has(internalKey)){
            JsonArray ossInfoArray = jsonObject.getArray(internalKey);
            if(!ossInfoArray.isEmpty()){
                for(int i = 0 ; i < ossInfoArray.size() ; i ++){
                    JsonObject ossJson = ossInfoArray.getObject(i);
                    SealingInfo.SealingItem item = new SealingInfo.SealingItem();

                    if(ossJson.has(keyKey)){
                        item.setImageUrl(ossJson.getString(keyKey));
                    }

                    if(ossJson.has(urlKey)){
                        item.setTitle(ossJson.getString(urlKey));
                    }

                    if(ossJson.has(regexKey)){
                        item.setSubtitle(ossJson.getString(regexKey));
                    }

                    if(ossJson.has(blockKeyKey)){
                        item.setLink(ossJson.getString(blockKeyKey));
                    }

                    internalList.add(item);
                }
            }
        }

        return internalList;
    }

    private List<String> parseAddresses(JsonObject jsonObject) throws JsonException {
        List<String> addresses = new ArrayList<>();

        if(jsonObject.has(addressKey)){
            JsonArray ossInfoArray = jsonObject.getArray(addressKey);
            if(!ossInfoArray.isEmpty()){
                for(int i = 0 ; i < ossInfoArray.size() ; i ++){
                    String address = (String)ossInfoArray.get(i);
                    addresses.add(address);
                }
            }
        }

        return addresses;
    }

    private List<SealingInfo.SealingPair> parseStaticEntries(JsonObject jsonObject) throws JsonException {
        List<SealingInfo.SealingPair> photos = new ArrayList<>();

        if(jsonObject.has(staticKey)){
            JsonArray ossInfoArray = jsonObject.getArray(staticKey);
            if(!ossInfoArray.isEmpty()){
                for(int i = 0 ; i < ossInfoArray.size() ; i ++){
                    JsonObject photoInfo = ossInfoArray.getObject(i);
                    String source = "";
                    String dest = "";

                    if(photoInfo.has(keyKey)){
                        source = photoInfo.getString(keyKey);
                    }

                    if(photoInfo.has(urlKey)){
                        dest = photoInfo.getString(urlKey);
                    }

                    photos.add(new SealingInfo.SealingPair(source, dest));
                }
            }
        }

        return photos;
    }
}
