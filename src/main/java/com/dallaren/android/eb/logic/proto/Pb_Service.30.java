package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

// This file shows part of the class Pb_Service: nested request and response holders
// whose equals, hashCode and clone overrides are routed through a patch proxy.
// Members used here that are declared elsewhere in the class:
//   public static final class ResData implements Serializable, Cloneable
//   public static final class MarkRule implements Serializable, Cloneable
//   public static final class GetPicbookListResponseData implements Serializable, Cloneable
//   public static final class CheckPicBookPreviewResp implements Serializable, Cloneable
//   public static final class BookMeta implements Serializable, Cloneable
public final class Pb_Service {

  /**
   * Request holder with two int and two String fields. equals, hashCode and clone all fall back to
   * the plain bodies when the proxy does not handle the call.
   */
  public static final class GetPicbookRecommendListRequest implements java.io.Serializable, Cloneable {
    /**
     * Static, so one redirect is shared by every instance of this class and passed to each proxy
     * call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gson reads and writes this field under "enter_from". Fields without SerializedName, such as
     * scene, use their field name as the key under Gson's default naming.
     */
    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 1)
    @com.google.gson.annotations.SerializedName("enter_from")
    public int enterFrom;

    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 2)
    @com.google.gson.annotations.SerializedName("enter_obj_id")
    public String enterObjId;

    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 3)
    public int scene;

    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 4)
    @com.google.gson.annotations.SerializedName("scene_obj_id")
    public String sceneObjId;

    /**
     * Kept at 0L. Changing it makes instances serialized before the change fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 0L;

    public boolean equals(Object obj) {
      // Every override here first offers the call to PatchProxy. When proxyResult.isSupported is
      // true, that result is returned instead of running the body below, so edits to the body have
      // no effect on that path. Each method passes its own number, and no two of the shown methods
      // share one.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5796);
      if (proxyResult.isSupported) {
        // The cast must match the method's return type: Boolean for equals, Integer for hashCode.
        // A proxy result of any other type throws ClassCastException here.
        return ((Boolean) proxyResult.result).booleanValue();
      }
      if (obj == this) {
        return true;
      }
      // Null also lands here, since instanceof is false for null. With obj != this already known,
      // super.equals is Object identity and returns false, so objects of another type never
      // compare equal.
      if (!(obj instanceof GetPicbookRecommendListRequest)) {
        return super.equals(obj);
      }
      GetPicbookRecommendListRequest _another = (GetPicbookRecommendListRequest) obj;
      if (this.enterFrom != _another.enterFrom) {
        return false;
      }
      // A null enterObjId equals only another null; two non-null values are compared with
      // String.equals.
      if (this.enterObjId != null ? !this.enterObjId.equals(_another.enterObjId) : _another.enterObjId != null) {
        return false;
      }
      if (this.scene != _another.scene) {
        return false;
      }
      if (this.sceneObjId != null ? !this.sceneObjId.equals(_another.sceneObjId) : _another.sceneObjId != null) {
        return false;
      }
      return true;
    }

    /**
     * Combines the same four fields that equals compares, in the same order, so equal requests
     * hash alike. With enterFrom 1, enterObjId null, scene 3 and sceneObjId null, the steps give
     * 1, 31, 964, then 29884. Large values wrap silently in int arithmetic.
     */
    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5795);
      if (proxyResult.isSupported) {
        return ((Integer) proxyResult.result).intValue();
      }
      int _hash = 0;
      _hash = _hash * 31 + enterFrom;
      _hash = _hash * 31 + (enterObjId != null ? enterObjId.hashCode() : 0);
      _hash = _hash * 31 + scene;
      _hash = _hash * 31 + (sceneObjId != null ? sceneObjId.hashCode() : 0);
      return _hash;
    }

    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5797);
      if (proxyResult.isSupported) {
        return proxyResult.result;
      }
      // Object.clone copies the fields shallowly. The String fields end up shared between copy and
      // original, which cannot leak changes because strings are immutable.
      return super.clone();
    }
  }

  /**
   * Response holder. data carries the payload; errMsg and errNo use the keys err_msg and err_no.
   */
  public static final class GetPicbookPreviewCheckResponse implements java.io.Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 1)
    public CheckPicBookPreviewResp data;

    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 2)
    @com.google.gson.annotations.SerializedName("err_msg")
    public String errMsg;

    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 3)
    @com.google.gson.annotations.SerializedName("err_no")
    public int errNo;

    private static final long serialVersionUID = 0L;

    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5793);
      if (proxyResult.isSupported) {
        return ((Boolean) proxyResult.result).booleanValue();
      }
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof GetPicbookPreviewCheckResponse)) {
        return super.equals(obj);
      }
      GetPicbookPreviewCheckResponse _another = (GetPicbookPreviewCheckResponse) obj;
      // Relies on CheckPicBookPreviewResp.equals, and its hashCode must agree with it, or hashCode
      // below breaks the equals contract.
      if (this.data != null ? !this.data.equals(_another.data) : _another.data != null) {
        return false;
      }
      if (this.errMsg != null ? !this.errMsg.equals(_another.errMsg) : _another.errMsg != null) {
        return false;
      }
      if (this.errNo != _another.errNo) {
        return false;
      }
      return true;
    }

    /**
     * With data null, errMsg null and errNo 7, the steps give 0, 0, then 7.
     */
    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5792);
      if (proxyResult.isSupported) {
        return ((Integer) proxyResult.result).intValue();
      }
      int _hash = 0;
      _hash = _hash * 31 + (data != null ? data.hashCode() : 0);
      _hash = _hash * 31 + (errMsg != null ? errMsg.hashCode() : 0);
      _hash = _hash * 31 + errNo;
      return _hash;
    }

    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5794);
      if (proxyResult.isSupported) {
        return proxyResult.result;
      }
      // The copy is shallow, so the clone and the original point to the same data object. A change
      // made to data through one shows through the other.
      return super.clone();
    }
  }

  /**
   * Three String fields, each compared by value, where null equals only null.
   */
  public static final class GetPicbookPreviewCheckRequest implements java.io.Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 1)
    @com.google.gson.annotations.SerializedName("book_id")
    public String bookId;

    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 2)
    @com.google.gson.annotations.SerializedName("expire_time")
    public String expireTime;

    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 3)
    public String sign;

    private static final long serialVersionUID = 0L;

    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5790);
      if (proxyResult.isSupported) {
        return ((Boolean) proxyResult.result).booleanValue();
      }
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof GetPicbookPreviewCheckRequest)) {
        return super.equals(obj);
      }
      GetPicbookPreviewCheckRequest _another = (GetPicbookPreviewCheckRequest) obj;
      if (this.bookId != null ? !this.bookId.equals(_another.bookId) : _another.bookId != null) {
        return false;
      }
      if (this.expireTime != null ? !this.expireTime.equals(_another.expireTime) : _another.expireTime != null) {
        return false;
      }
      if (this.sign != null ? !this.sign.equals(_another.sign) : _another.sign != null) {
        return false;
      }
      return true;
    }

    /**
     * With bookId, expireTime and sign all null, the result is 0, the same as for an instance with
     * no fields set.
     */
    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5789);
      if (proxyResult.isSupported) {
        return ((Integer) proxyResult.result).intValue();
      }
      int _hash = 0;
      _hash = _hash * 31 + (bookId != null ? bookId.hashCode() : 0);
      _hash = _hash * 31 + (expireTime != null ? expireTime.hashCode() : 0);
      _hash = _hash * 31 + (sign != null ? sign.hashCode() : 0);
      return _hash;
    }

    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5791);
      if (proxyResult.isSupported) {
        return proxyResult.result;
      }
      return super.clone();
    }
  }

  /**
   * Response holder. data carries the payload; errMsg and errNo use the keys err_msg and err_no.
   */
  public static final class GetPicbookModuleQuestionDataResponse implements java.io.Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 1)
    public ResData data;

    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 2)
    @com.google.gson.annotations.SerializedName("err_msg")
    public String errMsg;

    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 3)
    @com.google.gson.annotations.SerializedName("err_no")
    public int errNo;

    private static final long serialVersionUID = 0L;

    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5787);
      if (proxyResult.isSupported) {
        return ((Boolean) proxyResult.result).booleanValue();
      }
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof GetPicbookModuleQuestionDataResponse)) {
        return super.equals(obj);
      }
      GetPicbookModuleQuestionDataResponse _another = (GetPicbookModuleQuestionDataResponse) obj;
      // Relies on ResData.equals agreeing with ResData.hashCode, which hashCode below uses.
      if (this.data != null ? !this.data.equals(_another.data) : _another.data != null) {
        return false;
      }
      if (this.errMsg != null ? !this.errMsg.equals(_another.errMsg) : _another.errMsg != null) {
        return false;
      }
      if (this.errNo != _another.errNo) {
        return false;
      }
      return true;
    }

    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5786);
      if (proxyResult.isSupported) {
        return ((Integer) proxyResult.result).intValue();
      }
      int _hash = 0;
      _hash = _hash * 31 + (data != null ? data.hashCode() : 0);
      _hash = _hash * 31 + (errMsg != null ? errMsg.hashCode() : 0);
      _hash = _hash * 31 + errNo;
      return _hash;
    }

    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5788);
      if (proxyResult.isSupported) {
        return proxyResult.result;
      }
      return super.clone();
    }
  }

  /**
   * Single-field request; equality and hash depend only on questionId.
   */
  public static final class GetPicbookModuleQuestionDataRequest implements java.io.Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 1)
    @com.google.gson.annotations.SerializedName("question_id")
    public String questionId;

    private static final long serialVersionUID = 0L;

    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5784);
      if (proxyResult.isSupported) {
        return ((Boolean) proxyResult.result).booleanValue();
      }
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof GetPicbookModuleQuestionDataRequest)) {
        return super.equals(obj);
      }
      GetPicbookModuleQuestionDataRequest _another = (GetPicbookModuleQuestionDataRequest) obj;
      if (this.questionId != null ? !this.questionId.equals(_another.questionId) : _another.questionId != null) {
        return false;
      }
      return true;
    }

    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5783);
      if (proxyResult.isSupported) {
        return ((Integer) proxyResult.result).intValue();
      }
      int _hash = 0;
      // 0 * 31 adds nothing, so the result is questionId.hashCode(), or 0 when questionId is null.
      _hash = _hash * 31 + (questionId != null ? questionId.hashCode() : 0);
      return _hash;
    }

    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5785);
      if (proxyResult.isSupported) {
        return proxyResult.result;
      }
      return super.clone();
    }
  }

  /**
   * Response holder. data carries the payload; errMsg and errNo use the keys err_msg and err_no.
   */
  public static final class GetPicbookMetaResponse implements java.io.Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 1)
    public BookMeta data;

    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 2)
    @com.google.gson.annotations.SerializedName("err_msg")
    public String errMsg;

    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 3)
    @com.google.gson.annotations.SerializedName("err_no")
    public int errNo;

    private static final long serialVersionUID = 0L;

    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5781);
      if (proxyResult.isSupported) {
        return ((Boolean) proxyResult.result).booleanValue();
      }
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof GetPicbookMetaResponse)) {
        return super.equals(obj);
      }
      GetPicbookMetaResponse _another = (GetPicbookMetaResponse) obj;
      // Relies on BookMeta.equals agreeing with BookMeta.hashCode, which hashCode below uses.
      if (this.data != null ? !this.data.equals(_another.data) : _another.data != null) {
        return false;
      }
      if (this.errMsg != null ? !this.errMsg.equals(_another.errMsg) : _another.errMsg != null) {
        return false;
      }
      if (this.errNo != _another.errNo) {
        return false;
      }
      return true;
    }

    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5780);
      if (proxyResult.isSupported) {
        return ((Integer) proxyResult.result).intValue();
      }
      int _hash = 0;
      _hash = _hash * 31 + (data != null ? data.hashCode() : 0);
      _hash = _hash * 31 + (errMsg != null ? errMsg.hashCode() : 0);
      _hash = _hash * 31 + errNo;
      return _hash;
    }

    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5782);
      if (proxyResult.isSupported) {
        return proxyResult.result;
      }
      return super.clone();
    }
  }

  /**
   * This type has no fields, so any two instances are equal and all of them hash to 0.
   */
  public static final class GetPicbookMetaRequest implements java.io.Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 0L;

    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5778);
      if (proxyResult.isSupported) {
        return ((Boolean) proxyResult.result).booleanValue();
      }
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof GetPicbookMetaRequest)) {
        return super.equals(obj);
      }
      // Any two instances of this type are equal, since there are no fields to compare.
      return true;
    }

    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5779);
      if (proxyResult.isSupported) {
        return proxyResult.result;
      }
      return super.clone();
    }

    /**
     * A constant 0 keeps the contract with equals, which treats every two instances as equal.
     * Unlike the other overrides, this one is not routed through PatchProxy.
     */
    public int hashCode() {
      return 0;
    }
  }

  /**
   * Response holder. data carries the payload; errMsg and errNo use the keys err_msg and err_no.
   */
  public static final class GetPicbookMarkRulesResponse implements java.io.Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 1)
    public MarkRule data;

    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 2)
    @com.google.gson.annotations.SerializedName("err_msg")
    public String errMsg;

    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 3)
    @com.google.gson.annotations.SerializedName("err_no")
    public int errNo;

    private static final long serialVersionUID = 0L;

    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5776);
      if (proxyResult.isSupported) {
        return ((Boolean) proxyResult.result).booleanValue();
      }
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof GetPicbookMarkRulesResponse)) {
        return super.equals(obj);
      }
      GetPicbookMarkRulesResponse _another = (GetPicbookMarkRulesResponse) obj;
      // Relies on MarkRule.equals agreeing with MarkRule.hashCode, which hashCode below uses.
      if (this.data != null ? !this.data.equals(_another.data) : _another.data != null) {
        return false;
      }
      if (this.errMsg != null ? !this.errMsg.equals(_another.errMsg) : _another.errMsg != null) {
        return false;
      }
      if (this.errNo != _another.errNo) {
        return false;
      }
      return true;
    }

    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5775);
      if (proxyResult.isSupported) {
        return ((Integer) proxyResult.result).intValue();
      }
      int _hash = 0;
      _hash = _hash * 31 + (data != null ? data.hashCode() : 0);
      _hash = _hash * 31 + (errMsg != null ? errMsg.hashCode() : 0);
      _hash = _hash * 31 + errNo;
      return _hash;
    }

    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5777);
      if (proxyResult.isSupported) {
        return proxyResult.result;
      }
      return super.clone();
    }
  }

  /**
   * This type has no fields, so any two instances are equal and all of them hash to 0.
   */
  public static final class GetPicbookMarkRulesRequest implements java.io.Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 0L;

    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5773);
      if (proxyResult.isSupported) {
        return ((Boolean) proxyResult.result).booleanValue();
      }
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof GetPicbookMarkRulesRequest)) {
        return super.equals(obj);
      }
      // Any two instances of this type are equal, since there are no fields to compare.
      return true;
    }

    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5774);
      if (proxyResult.isSupported) {
        return proxyResult.result;
      }
      return super.clone();
    }

    /**
     * A constant 0 keeps the contract with equals. This override does not go through PatchProxy.
     */
    public int hashCode() {
      return 0;
    }
  }

  /**
   * Response holder. data carries the payload; errMsg and errNo use the keys err_msg and err_no.
   */
  public static final class GetPicbookListResponse implements java.io.Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 1)
    public GetPicbookListResponseData data;

    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 2)
    @com.google.gson.annotations.SerializedName("err_msg")
    public String errMsg;

    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 3)
    @com.google.gson.annotations.SerializedName("err_no")
    public int errNo;

    private static final long serialVersionUID = 0L;

    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5766);
      if (proxyResult.isSupported) {
        return ((Boolean) proxyResult.result).booleanValue();
      }
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof GetPicbookListResponse)) {
        return super.equals(obj);
      }
      GetPicbookListResponse _another = (GetPicbookListResponse) obj;
      // Relies on GetPicbookListResponseData.equals agreeing with its hashCode, which hashCode
      // below uses.
      if (this.data != null ? !this.data.equals(_another.data) : _another.data != null) {
        return false;
      }
      if (this.errMsg != null ? !this.errMsg.equals(_another.errMsg) : _another.errMsg != null) {
        return false;
      }
      if (this.errNo != _another.errNo) {
        return false;
      }
      return true;
    }

    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5765);
      if (proxyResult.isSupported) {
        return ((Integer) proxyResult.result).intValue();
      }
      int _hash = 0;
      _hash = _hash * 31 + (data != null ? data.hashCode() : 0);
      _hash = _hash * 31 + (errMsg != null ? errMsg.hashCode() : 0);
      _hash = _hash * 31 + errNo;
      return _hash;
    }

    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5767);
      if (proxyResult.isSupported) {
        return proxyResult.result;
      }
      return super.clone();
    }
  }

  /**
   * Request holder whose five fields all take part in equals and hashCode. page and size are
   * compared as plain ints.
   */
  public static final class GetPicbookListRequest implements java.io.Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 1)
    @com.google.gson.annotations.SerializedName("book_type")
    public String bookType;

    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 2)
    public String level;

    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 3)
    public int page;

    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 4)
    public int size;

    @com.bytedance.rpc.annotation.RpcFieldTag(Ie = 5)
    public String tag;

    private static final long serialVersionUID = 0L;

    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5763);
      if (proxyResult.isSupported) {
        return ((Boolean) proxyResult.result).booleanValue();
      }
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof GetPicbookListRequest)) {
        return super.equals(obj);
      }
      GetPicbookListRequest _another = (GetPicbookListRequest) obj;
      if (this.bookType != null ? !this.bookType.equals(_another.bookType) : _another.bookType != null) {
        return false;
      }
      if (this.level != null ? !this.level.equals(_another.level) : _another.level != null) {
        return false;
      }
      if (this.page != _another.page) {
        return false;
      }
      if (this.size != _another.size) {
        return false;
      }
      if (this.tag != null ? !this.tag.equals(_another.tag) : _another.tag != null) {
        return false;
      }
      return true;
    }

    /**
     * With bookType, level and tag null, page 2 and size 10, the steps give 0, 0, 2, 72, then
     * 2232.
     */
    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5762);
      if (proxyResult.isSupported) {
        return ((Integer) proxyResult.result).intValue();
      }
      int _hash = 0;
      _hash = _hash * 31 + (bookType != null ? bookType.hashCode() : 0);
      _hash = _hash * 31 + (level != null ? level.hashCode() : 0);
      _hash = _hash * 31 + page;
      _hash = _hash * 31 + size;
      _hash = _hash * 31 + (tag != null ? tag.hashCode() : 0);
      return _hash;
    }

    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5764);
      if (proxyResult.isSupported) {
        return proxyResult.result;
      }
      // Object.clone copies the fields shallowly, and the String fields are shared between copy
      // and original.
      return super.clone();
    }
  }
}
