package com.lanvalio.minigame.bumper.vo;

import com.soul.sdk.utils.json.KJSONObject;

public class VoPayData {
	private KJSONObject mSdkParamesJSON;
	private KJSONObject mPayDataJSON;

	/**
	 * 构造函数
	 */
	public VoPayData(KJSONObject pSdkParmesJSsON) {
		mSdkParamesJSON = pSdkParmesJSsON;
		if (mSdkParamesJSON != null) {
			mPayDataJSON = mSdkParamesJSON.getJSONObject("payData");
		}
	}
	
	/**
	 * 取得相应key的内容
	 * @return 内容
	 */
	public String getContent(String paramString) {
		if (mSdkParamesJSON != null) {
			return mSdkParamesJSON.optString(paramString, "");
		} 
		
		return "";
	}
	
	/**
	 * 获取二级节点内容
	 */
	public String getContent(String paramString1, String paramString2) {
		String str = "";
		if (mSdkParamesJSON != null) {
			KJSONObject obj = mSdkParamesJSON.getJSONObject(paramString1);
			if (obj != null) {
				str = obj.optString(paramString2, "");
			}
		}
		return str;
	}
	
	public String getUrlNickname() {
		if (mSdkParamesJSON != null) {
			return mSdkParamesJSON.optString("urlNickname");
		}
		return "";
	}
	
	/**
	 * 获取计费点
	 */
	public String getPayCode(String paramString1, String paramString2) {
		String str = "0";
		if (mPayDataJSON != null) {
			KJSONObject obj = mPayDataJSON.getJSONObject(paramString1);
			if (obj != null) {
				KJSONObject obj1 = obj.getJSONObject(paramString2);
				if(obj1 != null) {
					str = obj1.getString("paycode","0");
				}
				
			}
		}
		return str;
	}
	
	/**
	 * 获取计费名称
	 */
	public String getPayProductName(String paramString) {
		String name = "";
		if (mPayDataJSON != null) {
			KJSONObject obj = mPayDataJSON.getJSONObject(paramString);
			if (obj != null) {
				name = obj.getString("name", "");
			}
		}
		return name;
	}
	
	/**
	 * 获取计费价格
	 */
	public String getPayPrice(String paramString) {
		String str = "0";
		if (mPayDataJSON != null) {
			KJSONObject obj = mPayDataJSON.getJSONObject(paramString);
			if (obj != null)
				str = obj.getString("price", "0");
		}
		return str;
	}
	
}
