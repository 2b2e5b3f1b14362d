/*
 * Reads the SDK params JSON and its payData object, which maps each product id to an object
 * holding a name, a price and per-channel pay codes. Each lookup returns a fixed default when the
 * params, payData or product entry is missing: "" for urlNickname and name, and "0" for price and
 * pay code.
 */
package com.ixnora.bridge;

import com.soul.sdk.utils.json.KJSONObject;

public class VoPayParam {

    private KJSONObject mSdkParamsJSON;
    private KJSONObject mPayDataJSON;

    public VoPayParam(KJSONObject pSdkParamsJSON) {
        this.mSdkParamsJSON = pSdkParamsJSON;
        if(this.mSdkParamsJSON != null){
            this.mPayDataJSON = this.mSdkParamsJSON.getJSONObject("payData");
        }
    }

    public String getUrlNickname(){
        String urlNickname = "";
        if(mSdkParamsJSON != null){
            urlNickname = mSdkParamsJSON.optString("urlNickname");
        }
        return urlNickname;
    }

    /**
     * 根据产品id获取支付code
     * @param pProductId 产品id
     */
    public String getPayCode(String pProductId){
        String chargeCode = "0";
        if(mPayDataJSON != null){
            KJSONObject productJson = mPayDataJSON.getJSONObject(pProductId);
            if(productJson != null){
                // The channel-specific object wins over "channel": with payData
                // {"p1":{"channel":{"paycode":"c9"}}}, getPayCode("p1") returns "c9", and a
                // product with neither object gives "0".
                KJSONObject channelJson = productJson.getJSONObject("xiaomi");
                if(channelJson == null){
                    channelJson = productJson.getJSONObject("channel");
                }

                if(channelJson != null) {
                    chargeCode = channelJson.getString("paycode","0");
                }
            }
        }
        return chargeCode;
    }

    /**
     * Returns "" when no name is found, so ChannelSdk.pay then sets an empty product name.
     */
    public String getPayProductName(String pProductId){
        String name = "";
        if(mPayDataJSON != null){
            KJSONObject productJson = mPayDataJSON.getJSONObject(pProductId);
            if(productJson != null){
                name = productJson.getString("name","");
            }
        }
        return name;
    }

    public String getPayPrice(String pProductId){
        String price = "0";
        if(mPayDataJSON != null){
            KJSONObject productJson = mPayDataJSON.getJSONObject(pProductId);
            if(productJson != null){
                price = productJson.getString("price","0");
            }
        }
        return price;
    }

}
