package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds each request and response message as a nested final class: public mutable fields, equals
 * and hashCode over the same fields, and a shallow clone.
 */
public final class Pb_Service {

  /**
   * Response wrapper holding data, err_msg and err_no. Equality and hashing cover all three.
   */
  public static final class GetHomeGetV3Response implements Serializable, Cloneable {
    /**
     * A single static shared by every instance of this class. Every proxied method passes it to
     * PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Java serialization checks this value when reading. Changing it makes instances serialized
     * earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 0L;
    @RpcFieldTag(
            Ie = 1
    )
    public HomeDataV3 data;

    @RpcFieldTag(
            Ie = 2
    )
    @SerializedName("err_msg")
    public String errMsg;

    @RpcFieldTag(
            Ie = 3
    )
    @SerializedName("err_no")
    public int errNo;

    public boolean equals(Object obj) {
      // When the proxy reports isSupported, its result replaces the whole comparison below. Each
      // method in this file passes its own number to PatchProxy.proxy, and no two methods share
      // one.
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5641);
      if (proxy.isSupported) {
        // The cast unboxes a Boolean, so a null or non-Boolean proxy result throws here and does
        // not fall through to the field checks.
        return (boolean) proxy.result;
      } else if (obj == this) {
        return true;
      } else {
        if (!(obj instanceof GetHomeGetV3Response)) {
          // super is Object.equals, which compares identity. The obj == this check has already
          // failed, so this always returns false, null included.
          return super.equals(obj);
        }
        GetHomeGetV3Response getHomeGetRequest = (GetHomeGetV3Response) obj;
        HomeDataV3 homeData = this.data;
        // Two null data fields count as equal. Otherwise the nested type's own equals decides.
        if (homeData != null ? !homeData.equals(getHomeGetRequest.data) : getHomeGetRequest.data != null) {
          return false;
        }
        String str = this.errMsg;
        if (str != null ? !str.equals(getHomeGetRequest.errMsg) : getHomeGetRequest.errMsg != null) {
          return false;
        }
        // equals and hashCode use the same three fields. A field added to one must go into the
        // other, or equal objects can hash differently.
        return this.errNo == getHomeGetRequest.errNo;
      }
    }

    public int hashCode() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5640);
      if (proxy.isSupported) {
        return (int) proxy.result;
      }
      HomeDataV3 homeData = this.data;
      // Computes (h(data) * 31 + h(errMsg)) * 31 + errNo, with null hashing to 0 and int overflow
      // wrapping. For example, null data, errMsg "a" (hash 97) and errNo 5 give 97 * 31 + 5 =
      // 3012.
      int hashCode = ((homeData != null ? homeData.hashCode() : 0) + 0) * 31;
      String str = this.errMsg;
      return ((hashCode + (str != null ? str.hashCode() : 0)) * 31) + this.errNo;
    }

    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5642);
      if (proxy.isSupported) {
        return proxy.result;
      }
      // Object.clone copies field by field, so the copy shares the same data object with the
      // original. The class implements Cloneable, so CloneNotSupportedException is never thrown
      // from here.
      return super.clone();
    }
  }

  /**
   * Request carrying only the is_cold_boot flag.
   */
  public static final class GetHomeGetV3Request implements Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;

    @RpcFieldTag(
            Ie = 1
    )
    @SerializedName("is_cold_boot")
    public boolean isColdBoot;

    public boolean equals(Object obj) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5638);
      if (proxy.isSupported) {
        return (boolean) proxy.result;
      } else if (obj == this) {
        return true;
      } else {
        if (!(obj instanceof GetHomeGetV3Request)) {
          return super.equals(obj);
        }
        return this.isColdBoot == ((GetHomeGetV3Request) obj).isColdBoot;
      }
    }

    public int hashCode() {
      // Hashes true to 1 and false to 0, which agrees with equals comparing only isColdBoot.
      // Unlike the other methods here, this one does not consult the proxy.
      return 0 + (this.isColdBoot ? 1 : 0);
    }

    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5639);
      if (proxy.isSupported) {
        return proxy.result;
      }
      return super.clone();
    }
  }

  /**
   * Same shape and equality rules as GetHomeGetV3Response, with HomeDataV2 as data.
   */
  public static final class GetHomeGetV2Response implements Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;
    @RpcFieldTag(
            Ie = 1
    )
    public HomeDataV2 data;

    @RpcFieldTag(
            Ie = 2
    )
    @SerializedName("err_msg")
    public String errMsg;

    @RpcFieldTag(
            Ie = 3
    )
    @SerializedName("err_no")
    public int errNo;

    public boolean equals(Object obj) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5636);
      if (proxy.isSupported) {
        return (boolean) proxy.result;
      } else if (obj == this) {
        return true;
      } else {
        if (!(obj instanceof GetHomeGetV2Response)) {
          return super.equals(obj);
        }
        GetHomeGetV2Response getHomeGetRequest = (GetHomeGetV2Response) obj;
        HomeDataV2 homeData = this.data;
        if (homeData != null ? !homeData.equals(getHomeGetRequest.data) : getHomeGetRequest.data != null) {
          return false;
        }
        String str = this.errMsg;
        if (str != null ? !str.equals(getHomeGetRequest.errMsg) : getHomeGetRequest.errMsg != null) {
          return false;
        }
        return this.errNo == getHomeGetRequest.errNo;
      }
    }

    public int hashCode() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5635);
      if (proxy.isSupported) {
        return (int) proxy.result;
      }
      HomeDataV2 homeData = this.data;
      int hashCode = ((homeData != null ? homeData.hashCode() : 0) + 0) * 31;
      String str = this.errMsg;
      // Same formula as the V3 response. For example, null data, null errMsg and errNo 7 give 7.
      return ((hashCode + (str != null ? str.hashCode() : 0)) * 31) + this.errNo;
    }

    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5637);
      if (proxy.isSupported) {
        return proxy.result;
      }
      return super.clone();
    }
  }

  public static final class GetHomeGetV2Request implements Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;

    @RpcFieldTag(
            Ie = 1
    )
    @SerializedName("is_default")
    public boolean isDefault;

    public boolean equals(Object obj) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5633);
      if (proxy.isSupported) {
        return (boolean) proxy.result;
      } else if (obj == this) {
        return true;
      } else {
        if (!(obj instanceof GetHomeGetV2Request)) {
          return super.equals(obj);
        }
        return this.isDefault == ((GetHomeGetV2Request) obj).isDefault;
      }
    }

    public int hashCode() {
      // Hashes true to 1 and false to 0, which agrees with equals comparing only isDefault. This
      // method does not consult the proxy.
      return 0 + (this.isDefault ? 1 : 0);
    }

    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5634);
      if (proxy.isSupported) {
        return proxy.result;
      }
      return super.clone();
    }
  }

  public static final class GetWxJsConfigResponse implements Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;
    @RpcFieldTag(
            Ie = 1
    )
    public GetWxJsConfigResp data;
    @RpcFieldTag(
            Ie = 2
    )
    @SerializedName("err_msg")
    public String errMsg;
    @RpcFieldTag(
            Ie = 3
    )
    @SerializedName("err_no")
    public int errNo;

    public boolean equals(Object obj) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5984);
      if (proxy.isSupported) {
        return (boolean) proxy.result;
      } else if (obj == this) {
        return true;
      } else {
        if (!(obj instanceof GetWxJsConfigResponse)) {
          return super.equals(obj);
        }
        GetWxJsConfigResponse getWxJsConfigResponse = (GetWxJsConfigResponse) obj;
        GetWxJsConfigResp getWxJsConfigResp = this.data;
        // Same null rule as the ternary form elsewhere: both null match, while exactly one null
        // does not.
        if (getWxJsConfigResp != null) {
          if (!getWxJsConfigResp.equals(getWxJsConfigResponse.data)) {
            return false;
          }
        } else if (getWxJsConfigResponse.data != null) {
          return false;
        }
        String str = this.errMsg;
        if (str != null) {
          if (!str.equals(getWxJsConfigResponse.errMsg)) {
            return false;
          }
        } else if (getWxJsConfigResponse.errMsg != null) {
          return false;
        }
        return this.errNo == getWxJsConfigResponse.errNo;
      }
    }

    public int hashCode() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5983);
      if (proxy.isSupported) {
        return (int) proxy.result;
      }
      GetWxJsConfigResp getWxJsConfigResp = this.data;
      int hashCode = ((getWxJsConfigResp != null ? getWxJsConfigResp.hashCode() : 0) + 0) * 31;
      String str = this.errMsg;
      return ((hashCode + (str != null ? str.hashCode() : 0)) * 31) + this.errNo;
    }

    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5985);
      if (proxy.isSupported) {
        return proxy.result;
      }
      return super.clone();
    }
  }

  /**
   * Request with app_id and url. Either may be null, and two nulls compare equal.
   */
  public static final class GetWxJsConfigRequest implements Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;

    @RpcFieldTag(
            Ie = 1
    )
    @SerializedName("app_id")
    public String appId;
    @RpcFieldTag(
            Ie = 2
    )
    public String url;

    public boolean equals(Object obj) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5978);
      if (proxy.isSupported) {
        return (boolean) proxy.result;
      } else if (obj == this) {
        return true;
      } else {
        if (!(obj instanceof GetWxJsConfigRequest)) {
          return super.equals(obj);
        }
        GetWxJsConfigRequest getWxJsConfigRequest = (GetWxJsConfigRequest) obj;
        String str = this.appId;
        if (str != null ? !str.equals(getWxJsConfigRequest.appId) : getWxJsConfigRequest.appId != null) {
          return false;
        }
        String url = this.url;
        if (url != null) {
          if (!url.equals(getWxJsConfigRequest.url)) {
            return false;
          }
        } else if (getWxJsConfigRequest.url != null) {
          return false;
        }
        return true;
      }
    }

    public int hashCode() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5977);
      if (proxy.isSupported) {
        return (int) proxy.result;
      }
      String str = this.appId;
      int hashCode = ((str != null ? str.hashCode() : 0) + 0) * 31;
      String url = this.url;
      // The last term is not multiplied by 31 again, unlike the three-field responses. For
      // example, null appId and url "a" give 0 * 31 + 97 = 97.
      return hashCode + (url != null ? url.hashCode() : 0);
    }

    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5979);
      if (proxy.isSupported) {
        return proxy.result;
      }
      return super.clone();
    }
  }

  /**
   * Has no fields, so every PostWxAuthResponse equals every other one.
   */
  public static final class PostWxAuthResponse implements Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;

    public boolean equals(Object obj) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6291);
      if (proxy.isSupported) {
        return (boolean) proxy.result;
      } else if (obj == this) {
        return true;
      } else {
        if (!(obj instanceof PostWxAuthResponse)) {
          return super.equals(obj);
        }
        // Any two instances of this class are equal, because there is nothing to compare.
        return true;
      }
    }

    public int hashCode() {
      // Constant 0, consistent with all instances being equal. This method does not consult the
      // proxy.
      return 0 + 0;
    }

    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6292);
      if (proxy.isSupported) {
        return proxy.result;
      }
      return super.clone();
    }
  }

  /**
   * Request with app_id and code. Equality and hashing use both, and null is allowed in each.
   */
  public static final class PostWxAuthRequest implements Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;

    @RpcFieldTag(
            Ie = 1
    )
    @SerializedName("app_id")
    public String appId;
    @RpcFieldTag(
            Ie = 2
    )
    public String code;

    public boolean equals(Object obj) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6289);
      if (proxy.isSupported) {
        return (boolean) proxy.result;
      } else if (obj == this) {
        return true;
      } else {
        if (!(obj instanceof PostWxAuthRequest)) {
          return super.equals(obj);
        }
        PostWxAuthRequest postWxAuthRequest = (PostWxAuthRequest) obj;
        String str = this.appId;
        if (str != null ? !str.equals(postWxAuthRequest.appId) : postWxAuthRequest.appId != null) {
          return false;
        }
        String code = this.code;
        if (code != null) {
          if (!code.equals(postWxAuthRequest.code)) {
            return false;
          }
        } else if (postWxAuthRequest.code != null) {
          return false;
        }
        return true;
      }
    }

    public int hashCode() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6288);
      if (proxy.isSupported) {
        return (int) proxy.result;
      }
      String str = this.appId;
      int hashCode = ((str != null ? str.hashCode() : 0) + 0) * 31;
      String code = this.code;
      // For example, appId "a" and null code give 97 * 31 + 0 = 3007.
      return hashCode + (code != null ? code.hashCode() : 0);
    }

    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6290);
      if (proxy.isSupported) {
        return proxy.result;
      }
      return super.clone();
    }
  }

  /**
   * Response wrapper whose data is a ReceiveWelfareResp. Equality covers data, err_msg and err_no.
   */
  public static final class PostWelfareReceiveResponse implements Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;
    @RpcFieldTag(
            Ie = 1
    )
    public ReceiveWelfareResp data;
    @RpcFieldTag(
            Ie = 2
    )
    @SerializedName("err_msg")
    public String errMsg;
    @RpcFieldTag(
            Ie = 3
    )
    @SerializedName("err_no")
    public int errNo;

    public boolean equals(Object obj) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6286);
      if (proxy.isSupported) {
        return (boolean) proxy.result;
      } else if (obj == this) {
        return true;
      } else {
        if (!(obj instanceof PostWelfareReceiveResponse)) {
          return super.equals(obj);
        }
        PostWelfareReceiveResponse postWelfareReceiveResponse = (PostWelfareReceiveResponse) obj;
        ReceiveWelfareResp receiveWelfareResp = this.data;
        if (receiveWelfareResp != null ? !receiveWelfareResp.equals(postWelfareReceiveResponse.data) : postWelfareReceiveResponse.data != null) {
          return false;
        }
        String str = this.errMsg;
        if (str != null ? !str.equals(postWelfareReceiveResponse.errMsg) : postWelfareReceiveResponse.errMsg != null) {
          return false;
        }
        return this.errNo == postWelfareReceiveResponse.errNo;
      }
    }

    public int hashCode() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6285);
      if (proxy.isSupported) {
        return (int) proxy.result;
      }
      ReceiveWelfareResp receiveWelfareResp = this.data;
      int hashCode = ((receiveWelfareResp != null ? receiveWelfareResp.hashCode() : 0) + 0) * 31;
      String str = this.errMsg;
      return ((hashCode + (str != null ? str.hashCode() : 0)) * 31) + this.errNo;
    }

    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6287);
      if (proxy.isSupported) {
        return proxy.result;
      }
      return super.clone();
    }
  }

  /**
   * Request with extra and welfare_id. Both take part in equals and hashCode, and null is allowed
   * in each.
   */
  public static final class PostWelfareReceiveRequest implements Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;

    @RpcFieldTag(
            Ie = 1
    )
    public String extra;
    @RpcFieldTag(
            Ie = 2
    )
    @SerializedName("welfare_id")
    public String welfareId;

    public boolean equals(Object obj) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6283);
      if (proxy.isSupported) {
        return (boolean) proxy.result;
      } else if (obj == this) {
        return true;
      } else {
        if (!(obj instanceof PostWelfareReceiveRequest)) {
          return super.equals(obj);
        }
        PostWelfareReceiveRequest postWelfareReceiveRequest = (PostWelfareReceiveRequest) obj;
        String str = this.extra;
        if (str != null ? !str.equals(postWelfareReceiveRequest.extra) : postWelfareReceiveRequest.extra != null) {
          return false;
        }
        String welfareId = this.welfareId;
        if (welfareId != null) {
          if (!welfareId.equals(postWelfareReceiveRequest.welfareId)) {
            return false;
          }
        } else if (postWelfareReceiveRequest.welfareId != null) {
          return false;
        }
        return true;
      }
    }

    public int hashCode() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6282);
      if (proxy.isSupported) {
        return (int) proxy.result;
      }
      String str = this.extra;
      int hashCode = ((str != null ? str.hashCode() : 0) + 0) * 31;
      String welfareId = this.welfareId;
      // For example, null extra and welfareId "a" give 0 * 31 + 97 = 97.
      return hashCode + (welfareId != null ? welfareId.hashCode() : 0);
    }

    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6284);
      if (proxy.isSupported) {
        return proxy.result;
      }
      return super.clone();
    }
  }

  /**
   * Response wrapper whose data is a GetWelfareDetailResp, with the same rules as the other
   * three-field responses.
   */
  public static final class GetWelfareDetailResponse implements Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;

    @RpcFieldTag(
            Ie = 1
    )
    public GetWelfareDetailResp data;
    @RpcFieldTag(
            Ie = 2
    )
    @SerializedName("err_msg")
    public String errMsg;
    @RpcFieldTag(
            Ie = 3
    )
    @SerializedName("err_no")
    public int errNo;

    public boolean equals(Object obj) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5975);
      if (proxy.isSupported) {
        return (boolean) proxy.result;
      } else if (obj == this) {
        return true;
      } else {
        if (!(obj instanceof GetWelfareDetailResponse)) {
          return super.equals(obj);
        }
        GetWelfareDetailResponse getWelfareDetailResponse = (GetWelfareDetailResponse) obj;
        GetWelfareDetailResp getWelfareDetailResp = this.data;
        if (getWelfareDetailResp != null ? !getWelfareDetailResp.equals(getWelfareDetailResponse.data) : getWelfareDetailResponse.data != null) {
          return false;
        }
        String str = this.errMsg;
        if (str != null ? !str.equals(getWelfareDetailResponse.errMsg) : getWelfareDetailResponse.errMsg != null) {
          return false;
        }
        return this.errNo == getWelfareDetailResponse.errNo;
      }
    }

    public int hashCode() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5974);
      if (proxy.isSupported) {
        return (int) proxy.result;
      }
      GetWelfareDetailResp getWelfareDetailResp = this.data;
      int hashCode = ((getWelfareDetailResp != null ? getWelfareDetailResp.hashCode() : 0) + 0) * 31;
      String str = this.errMsg;
      return ((hashCode + (str != null ? str.hashCode() : 0)) * 31) + this.errNo;
    }

    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5976);
      if (proxy.isSupported) {
        return proxy.result;
      }
      return super.clone();
    }
  }

  /**
   * Response wrapper whose data is a HomePageModule, with the same rules as the other three-field
   * responses.
   */
  public static final class PostHomeModuleSwitchV2Response implements Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;

    @RpcFieldTag(
            Ie = 1
    )
    public HomePageModule data;
    @RpcFieldTag(
            Ie = 2
    )
    @SerializedName("err_msg")
    public String errMsg;
    @RpcFieldTag(
            Ie = 3
    )
    @SerializedName("err_no")
    public int errNo;

    public boolean equals(Object obj) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6176);
      if (proxy.isSupported) {
        return (boolean) proxy.result;
      } else if (obj == this) {
        return true;
      } else {
        if (!(obj instanceof PostHomeModuleSwitchV2Response)) {
          return super.equals(obj);
        }
        PostHomeModuleSwitchV2Response postHomeModuleSwitchV2Response = (PostHomeModuleSwitchV2Response) obj;
        HomePageModule homePageModule = this.data;
        if (homePageModule != null ? !homePageModule.equals(postHomeModuleSwitchV2Response.data) : postHomeModuleSwitchV2Response.data != null) {
          return false;
        }
        String str = this.errMsg;
        if (str != null ? !str.equals(postHomeModuleSwitchV2Response.errMsg) : postHomeModuleSwitchV2Response.errMsg != null) {
          return false;
        }
        return this.errNo == postHomeModuleSwitchV2Response.errNo;
      }
    }

    public int hashCode() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6175);
      if (proxy.isSupported) {
        return (int) proxy.result;
      }
      HomePageModule homePageModule = this.data;
      int hashCode = ((homePageModule != null ? homePageModule.hashCode() : 0) + 0) * 31;
      String str = this.errMsg;
      return ((hashCode + (str != null ? str.hashCode() : 0)) * 31) + this.errNo;
    }

    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6177);
      if (proxy.isSupported) {
        return proxy.result;
      }
      return super.clone();
    }
  }

  /**
   * Request with a single key field that decides both equality and hash.
   */
  public static final class PostHomeModuleSwitchV2Request implements Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;

    @RpcFieldTag(
            Ie = 1
    )
    public String key;

    public boolean equals(Object obj) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6173);
      if (proxy.isSupported) {
        return (boolean) proxy.result;
      } else if (obj == this) {
        return true;
      } else {
        if (!(obj instanceof PostHomeModuleSwitchV2Request)) {
          return super.equals(obj);
        }
        String str = this.key;
        String otherKey = ((PostHomeModuleSwitchV2Request) obj).key;
        // Two null keys are equal, and a null key never equals a non-null one.
        if (str != null ? !str.equals(otherKey) : otherKey != null) {
          return false;
        }
        return true;
      }
    }

    public int hashCode() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6172);
      if (proxy.isSupported) {
        // Unboxes the proxy result as an Integer. A null result throws NullPointerException, and
        // any other type throws ClassCastException.
        return ((Integer) proxy.result).intValue();
      }
      String str = this.key;
      // A null key hashes to 0. Otherwise the key's String hash is returned unchanged, so "a"
      // gives 97.
      return 0 + (str != null ? str.hashCode() : 0);
    }

    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6174);
      if (proxy.isSupported) {
        return proxy.result;
      }
      return super.clone();
    }
  }

}
