/*
 * Holds game configuration flags filled from SGProxy's config JSON at construction and refreshed
 * each time the SDK invokes the registered callback. Both paths go through setData, which keeps
 * the current value for most missing keys. Until data arrives, flags hold built-in defaults such
 * as 3 for nButton.
 */
package com.lanvalio.minigame.bumper.vo;

import com.soul.sdk.SGProxy;
import com.soul.sdk.common.CpServerConfigRequestCallback;
import com.soul.sdk.utils.SGDebug;
import com.soul.sdk.utils.json.KJSONObject;

public class VoCpServerConfig {

	private int nButton = 3;
	private boolean nWord = false;
	private boolean nPlayPop = false;
	private boolean nStartPop = false;
	private boolean nSuccessPop = false;
	private boolean nFailPop = false;
	private boolean nGoldPop = false;
	private boolean nGamePop = false;
	private boolean nEnergyPop = false;
	private boolean nPword = false;
	private boolean nDiaPop = false;
	private boolean nRoleGiftPop = false;
	private int ads = 0;
	private boolean isShowGZH = false;
	private boolean isDiscountShop = false;
	private boolean isPromotion = false;
	private boolean isChannelPop = false;
	private boolean isOpenMiguMonthGift = false;

	/**
	 * Alias of this used by the anonymous callback; it must be set before the callback is
	 * registered.
	 */
	private VoCpServerConfig self;

	private CpServerConfigRequestCallback mCpServerConfigRequestCallback = new CpServerConfigRequestCallback() {
		@Override
		public void onCallback(KJSONObject pData) {
			SGDebug.i(self, "CpServerConfigRequestCallback >>> " + pData);
			if (pData != null) {
				self.setData(pData);
			}
		}
	};
	
	public VoCpServerConfig () {
		// Assigned first because the callback dereferences self and would throw
		// NullPointerException if it ran before this assignment.
		self = this;

		//构造函数中 再设置数据
		SGProxy.getInstance().setCpServerConfigRequestCallback(mCpServerConfigRequestCallback);
		
		KJSONObject dataJson = SGProxy.getInstance().getCpServerConfigJSON();
		SGDebug.v(self, "VoCpServerConfig()构造函数 pDataJson >>> " + dataJson);
		// A null JSON leaves every field at its default.
		self.setData(dataJson);
	}
	
	private void setData(KJSONObject pData) {
		if (pData != null) {
			try {
				// Each opt call falls back to the field's current value. For example, an update
				// containing only {"ads":2} sets ads to 2, keeps nButton and the other n-flags,
				// and still clears the four integer flags read below.
				nButton = pData.optInt("nButton", nButton);
				nWord = pData.optBoolean("nWord", nWord);
				nPlayPop = pData.optBoolean("nPlayPop", nPlayPop);
				nStartPop = pData.optBoolean("nStartPop", nStartPop);
				nSuccessPop = pData.optBoolean("nSuccessPop", nSuccessPop);
				nFailPop = pData.optBoolean("nFailPop", nFailPop);
				nGoldPop = pData.optBoolean("nGoldPop", nGoldPop);
				nGamePop = pData.optBoolean("nGamePop", nGamePop);
				nEnergyPop = pData.optBoolean("nEnergyPop", nEnergyPop);
				nPword = pData.optBoolean("nPword", nPword);
				nDiaPop = pData.optBoolean("nDiaPop", nDiaPop);
				nRoleGiftPop = pData.optBoolean("nRoleGiftPop", nRoleGiftPop);
				ads = pData.optInt("ads", ads);
				isChannelPop = pData.optBoolean("is_channel_pop", isChannelPop);

				// These four flags arrive as integers and are true only for exactly 1. Their
				// fallback is 0 rather than the current value, so an update lacking the key turns
				// the flag off.
				int showGzh = pData.optInt("is_show_gzh", 0);
				isShowGZH = showGzh == 1;

				int discountShop = pData.optInt("is_discount_shop", 0);
				this.isDiscountShop = discountShop == 1;

				int promotion = pData.optInt("is_promotion", 0);
				this.isPromotion = promotion == 1;
				
				int miguMonthGift = pData.optInt("is_migu_month_gift", 0);
				this.isOpenMiguMonthGift = miguMonthGift == 1;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public int getnButton() {
		return nButton;
	}

	public boolean isnWord() {
		return nWord;
	}

	public boolean isnPlayPop() {
		return nPlayPop;
	}

	public boolean isnStartPop() {
		return nStartPop;
	}

	public boolean isnSuccessPop() {
		return nSuccessPop;
	}

	public boolean isnFailPop() {
		return nFailPop;
	}

	public boolean isnGoldPop() {
		return nGoldPop;
	}

	public boolean isnGamePop() {
		return nGamePop;
	}

	public boolean isnEnergyPop() {
		return nEnergyPop;
	}

	public boolean isnPword() {
		return nPword;
	}

	public boolean isnDiaPop() {
		return nDiaPop;
	}

	public boolean isnRoleGiftPop() {
		return nRoleGiftPop;
	}

	public int getAds() {
		return ads;
	}

	public boolean isShowGZH() {
		return isShowGZH;
	}

	public boolean isDiscountShop() {
		return isDiscountShop;
	}

	public boolean isPromotion() {
		return isPromotion;
	}

	public boolean isChannelPop() {
		return isChannelPop;
	}

	public boolean isOpenMiguMonthGift() {
		return isOpenMiguMonthGift;
	}
	
}
