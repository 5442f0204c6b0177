package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

// Request and response message classes for user work, template, share and delete operations.
public final class Pb_Service {

  /**
   * Request naming one user work to delete, by its id.
   */
  public static final class PostUserWorkDeleteRequest implements Serializable, Cloneable {
    /**
     * serialVersionUID is pinned to 0. Java serialization accepts a stream only when the class in
     * it carries the same value, so changing this breaks reading instances stored earlier.
     */
    private static final long serialVersionUID = 0L;
    public static ChangeQuickRedirect changeQuickRedirect;

    @RpcFieldTag(Ie = 1)
    public String id;

    @Override
    public boolean equals(Object obj) {
      // Each method first offers the call to the hot-patch hook. When the hook reports
      // isSupported, its result is returned as is, so the code below runs only for unpatched
      // methods.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6265);
      if (proxyResult.isSupported) {
        // A patched equals must yield a Boolean, since any other result type fails this cast at
        // runtime.
        return (Boolean)proxyResult.result;
      } else if (obj == this) {
        return true;
      } else if (!(obj instanceof Pb_Service.PostUserWorkDeleteRequest)) {
        // This branch is reached only for null or another type. Because obj is not this,
        // Object.equals returns false here.
        return super.equals(obj);
      } else {
        // Every field is checked without an early return, so the result ends up false if any one
        // pair differs.
        boolean result = true;
        Pb_Service.PostUserWorkDeleteRequest other = (Pb_Service.PostUserWorkDeleteRequest)obj;
        // Two null ids count as equal, while a null on only one side counts as different.
        if (this.id != null) {
          if (!this.id.equals(other.id)) {
            result = false;
          }
        } else if (other.id != null) {
          result = false;
        }

        return result;
      }
    }

    @Override
    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6264);
      if (proxyResult.isSupported) {
        return (Integer)proxyResult.result;
      }
      // A null id hashes to 0, which matches equals treating two null ids as equal.
      return this.id != null ? this.id.hashCode() : 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6266);
      // Object.clone needs the Cloneable marker this class declares, or it throws
      // CloneNotSupportedException. The copy shares the id string, which is immutable.
      return (Object)(proxyResult.isSupported ? proxyResult.result : super.clone());
    }
  }

  /**
   * Reply to a delete request. It carries EmptyData plus the err_msg and err_no pair that every
   * response class here shares.
   */
  public static final class PostUserWorkDeleteResponse implements Serializable, Cloneable {
    private static final long serialVersionUID = 0L;
    public static ChangeQuickRedirect changeQuickRedirect;

    @RpcFieldTag(
        Ie = 1
    )
    public Pb_Service.EmptyData data;

    /**
     * Gson reads and writes this field under the JSON key "err_msg", so renaming the Java field
     * leaves the wire name unchanged.
     */
    @SerializedName("err_msg")
    @RpcFieldTag(
        Ie = 2
    )
    public String errMsg;

    /**
     * As a primitive, errNo is 0 when never set, and equals cannot tell that apart from an
     * explicit 0.
     */
    @SerializedName("err_no")
    @RpcFieldTag(
        Ie = 3
    )
    public int errNo;

    @Override
    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6268);
      if (proxyResult.isSupported) {
        return (Boolean)proxyResult.result;
      } else if (obj == this) {
        return true;
      } else if (!(obj instanceof Pb_Service.PostUserWorkDeleteResponse)) {
        return super.equals(obj);
      } else {
        boolean result = true;
        Pb_Service.PostUserWorkDeleteResponse other = (Pb_Service.PostUserWorkDeleteResponse)obj;
        // Data equality relies on EmptyData.equals, which treats all instances as equal. Two
        // delete replies with non-null data therefore differ only by errMsg or errNo, but null
        // data still differs from non-null data.
        if (this.data != null) {
          if (!this.data.equals(other.data)) {
            result = false;
          }
        } else if (other.data != null) {
          result = false;
        }

        if (this.errMsg != null) {
          if (!this.errMsg.equals(other.errMsg)) {
            result = false;
          }
        } else if (other.errMsg != null) {
          result = false;
        }

        if (this.errNo != other.errNo) {
          result = false;
        }

        return result;
      }
    }

    @Override
    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6267);
      if (proxyResult.isSupported) {
        return (Integer)proxyResult.result;
      }
      // The hash uses the same fields as equals, so equal responses hash alike. For null data,
      // null errMsg and errNo 5 the hash is (0 * 31 + 0) * 31 + 5 = 5. Large values wrap around in
      // int arithmetic, which only affects hash spread.
      int result = (this.data != null ? this.data.hashCode() : 0) * 31;
      result = (result + (this.errMsg != null ? this.errMsg.hashCode() : 0)) * 31 + this.errNo;
      return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6269);
      // Object.clone makes a shallow copy, so the clone and the original share the same data
      // object and changes inside it show in both.
      return (Object)(proxyResult.isSupported ? proxyResult.result : super.clone());
    }
  }

  /**
   * Request for the detail of one user work, keyed by id.
   */
  public static final class GetUserWorkDetailRequest implements Serializable, Cloneable {
    private static final long serialVersionUID = 0L;
    public static ChangeQuickRedirect changeQuickRedirect;

    @RpcFieldTag(Ie = 1)
    public String id;

    @Override
    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5914);
      if (proxyResult.isSupported) {
        return (Boolean)proxyResult.result;
      } else if (obj == this) {
        return true;
      } else if (!(obj instanceof Pb_Service.GetUserWorkDetailRequest)) {
        return super.equals(obj);
      } else {
        boolean result = true;
        Pb_Service.GetUserWorkDetailRequest other = (Pb_Service.GetUserWorkDetailRequest)obj;
        if (this.id != null) {
          if (!this.id.equals(other.id)) {
            result = false;
          }
        } else if (other.id != null) {
          result = false;
        }

        return result;
      }
    }

    @Override
    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5913);
      if (proxyResult.isSupported) {
        return (Integer)proxyResult.result;
      }
      return this.id != null ? this.id.hashCode() : 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5915);
      return (Object)(proxyResult.isSupported ? proxyResult.result : super.clone());
    }
  }

  /**
   * Reply carrying one UserWork plus the err_msg and err_no pair.
   */
  public static final class GetUserWorkDetailResponse implements Serializable, Cloneable {
    private static final long serialVersionUID = 0L;
    public static ChangeQuickRedirect changeQuickRedirect;

    @RpcFieldTag(
        Ie = 1
    )
    public Pb_Service.UserWork data;

    @SerializedName("err_msg")
    @RpcFieldTag(
        Ie = 2
    )
    public String errMsg;

    @SerializedName("err_no")
    @RpcFieldTag(
        Ie = 3
    )
    public int errNo;

    @Override
    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5917);
      if (proxyResult.isSupported) {
        return (Boolean)proxyResult.result;
      } else if (obj == this) {
        return true;
      } else if (!(obj instanceof Pb_Service.GetUserWorkDetailResponse)) {
        return super.equals(obj);
      } else {
        boolean result = true;
        Pb_Service.GetUserWorkDetailResponse other = (Pb_Service.GetUserWorkDetailResponse)obj;
        // Equality here depends on UserWork.equals, and hashCode below on UserWork.hashCode, so
        // both must agree for these replies to work as map keys.
        if (this.data != null) {
          if (!this.data.equals(other.data)) {
            result = false;
          }
        } else if (other.data != null) {
          result = false;
        }

        if (this.errMsg != null) {
          if (!this.errMsg.equals(other.errMsg)) {
            result = false;
          }
        } else if (other.errMsg != null) {
          result = false;
        }

        if (this.errNo != other.errNo) {
          result = false;
        }

        return result;
      }
    }

    @Override
    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5916);
      if (proxyResult.isSupported) {
        return (Integer)proxyResult.result;
      }
      int result = (this.data != null ? this.data.hashCode() : 0) * 31;
      result = (result + (this.errMsg != null ? this.errMsg.hashCode() : 0)) * 31 + this.errNo;
      return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5918);
      return (Object)(proxyResult.isSupported ? proxyResult.result : super.clone());
    }
  }

  /**
   * Paged request for the user's works. Page and size are sent as given, and nothing here checks
   * their range or sign.
   */
  public static final class GetUserWorkListRequest implements Serializable, Cloneable {
    private static final long serialVersionUID = 0L;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * As ints, page and size default to 0 when not set.
     */
    @RpcFieldTag(Ie = 1)
    public int page;

    @RpcFieldTag(Ie = 2)
    public int size;

    @Override
    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5919);
      if (proxyResult.isSupported) {
        return (Boolean)proxyResult.result;
      } else if (obj == this) {
        return true;
      } else if (!(obj instanceof Pb_Service.GetUserWorkListRequest)) {
        return super.equals(obj);
      } else {
        boolean result = true;
        Pb_Service.GetUserWorkListRequest other = (Pb_Service.GetUserWorkListRequest)obj;
        if (this.page != other.page) {
          result = false;
        }

        if (this.size != other.size) {
          result = false;
        }

        return result;
      }
    }

    @Override
    public int hashCode() {
      // Unlike the other hashCode methods here, this one skips the patch hook. For page 2 and size
      // 20 it gives 2 * 31 + 20 = 82, and page 0 with size 82 collides with that, which equals
      // still tells apart.
      return this.page * 31 + this.size;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5920);
      return (Object)(proxyResult.isSupported ? proxyResult.result : super.clone());
    }
  }

  /**
   * Reply carrying a GetUserWorkListResponseData plus the err_msg and err_no pair.
   */
  public static final class GetUserWorkListResponse implements Serializable, Cloneable {
    private static final long serialVersionUID = 0L;
    public static ChangeQuickRedirect changeQuickRedirect;

    @RpcFieldTag(
        Ie = 1
    )
    public Pb_Service.GetUserWorkListResponseData data;

    @SerializedName("err_msg")
    @RpcFieldTag(
        Ie = 2
    )
    public String errMsg;

    @SerializedName("err_no")
    @RpcFieldTag(
        Ie = 3
    )
    public int errNo;

    @Override
    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5922);
      if (proxyResult.isSupported) {
        return (Boolean)proxyResult.result;
      } else if (obj == this) {
        return true;
      } else if (!(obj instanceof Pb_Service.GetUserWorkListResponse)) {
        return super.equals(obj);
      } else {
        boolean result = true;
        Pb_Service.GetUserWorkListResponse other = (Pb_Service.GetUserWorkListResponse)obj;
        if (this.data != null) {
          if (!this.data.equals(other.data)) {
            result = false;
          }
        } else if (other.data != null) {
          result = false;
        }

        if (this.errMsg != null) {
          if (!this.errMsg.equals(other.errMsg)) {
            result = false;
          }
        } else if (other.errMsg != null) {
          result = false;
        }

        if (this.errNo != other.errNo) {
          result = false;
        }

        return result;
      }
    }

    @Override
    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5921);
      if (proxyResult.isSupported) {
        return (Integer)proxyResult.result;
      }
      int result = (this.data != null ? this.data.hashCode() : 0) * 31;
      result = (result + (this.errMsg != null ? this.errMsg.hashCode() : 0)) * 31 + this.errNo;
      return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5923);
      return (Object)(proxyResult.isSupported ? proxyResult.result : super.clone());
    }
  }

  /**
   * Request for the share detail of one user work, keyed by id.
   */
  public static final class GetUserWorkShareDetailRequest implements Serializable, Cloneable {
    private static final long serialVersionUID = 0L;
    public static ChangeQuickRedirect changeQuickRedirect;

    @RpcFieldTag(Ie = 1)
    public String id;

    @Override
    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5930);
      if (proxyResult.isSupported) {
        return (Boolean)proxyResult.result;
      } else if (obj == this) {
        return true;
      } else if (!(obj instanceof Pb_Service.GetUserWorkShareDetailRequest)) {
        return super.equals(obj);
      } else {
        boolean result = true;
        Pb_Service.GetUserWorkShareDetailRequest other = (Pb_Service.GetUserWorkShareDetailRequest)obj;
        if (this.id != null) {
          if (!this.id.equals(other.id)) {
            result = false;
          }
        } else if (other.id != null) {
          result = false;
        }

        return result;
      }
    }

    @Override
    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5929);
      if (proxyResult.isSupported) {
        return (Integer)proxyResult.result;
      }
      return this.id != null ? this.id.hashCode() : 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5931);
      return (Object)(proxyResult.isSupported ? proxyResult.result : super.clone());
    }
  }

  /**
   * Reply carrying a ShareUserWork plus the err_msg and err_no pair.
   */
  public static final class GetUserWorkShareDetailResponse implements Serializable, Cloneable {
    private static final long serialVersionUID = 0L;
    public static ChangeQuickRedirect changeQuickRedirect;

    @RpcFieldTag(
        Ie = 1
    )
    public Pb_Service.ShareUserWork data;

    @SerializedName("err_msg")
    @RpcFieldTag(
        Ie = 2
    )
    public String errMsg;

    @SerializedName("err_no")
    @RpcFieldTag(
        Ie = 3
    )
    public int errNo;

    @Override
    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5933);
      if (proxyResult.isSupported) {
        return (Boolean)proxyResult.result;
      } else if (obj == this) {
        return true;
      } else if (!(obj instanceof Pb_Service.GetUserWorkShareDetailResponse)) {
        return super.equals(obj);
      } else {
        boolean result = true;
        Pb_Service.GetUserWorkShareDetailResponse other = (Pb_Service.GetUserWorkShareDetailResponse)obj;
        if (this.data != null) {
          if (!this.data.equals(other.data)) {
            result = false;
          }
        } else if (other.data != null) {
          result = false;
        }

        if (this.errMsg != null) {
          if (!this.errMsg.equals(other.errMsg)) {
            result = false;
          }
        } else if (other.errMsg != null) {
          result = false;
        }

        if (this.errNo != other.errNo) {
          result = false;
        }

        return result;
      }
    }

    @Override
    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5932);
      if (proxyResult.isSupported) {
        return (Integer)proxyResult.result;
      }
      int result = (this.data != null ? this.data.hashCode() : 0) * 31;
      result = (result + (this.errMsg != null ? this.errMsg.hashCode() : 0)) * 31 + this.errNo;
      return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5934);
      return (Object)(proxyResult.isSupported ? proxyResult.result : super.clone());
    }
  }

  /**
   * Request for the share info of one user work, keyed by id.
   */
  public static final class GetUserWorkShareInfoRequest implements Serializable, Cloneable {
    private static final long serialVersionUID = 0L;
    public static ChangeQuickRedirect changeQuickRedirect;

    @RpcFieldTag(Ie = 1)
    public String id;

    @Override
    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5936);
      if (proxyResult.isSupported) {
        return (Boolean)proxyResult.result;
      } else if (obj == this) {
        return true;
      } else if (!(obj instanceof Pb_Service.GetUserWorkShareInfoRequest)) {
        return super.equals(obj);
      } else {
        boolean result = true;
        Pb_Service.GetUserWorkShareInfoRequest other = (Pb_Service.GetUserWorkShareInfoRequest)obj;
        if (this.id != null) {
          if (!this.id.equals(other.id)) {
            result = false;
          }
        } else if (other.id != null) {
          result = false;
        }

        return result;
      }
    }

    @Override
    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5935);
      if (proxyResult.isSupported) {
        return (Integer)proxyResult.result;
      }
      return this.id != null ? this.id.hashCode() : 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5937);
      return (Object)(proxyResult.isSupported ? proxyResult.result : super.clone());
    }
  }

  /**
   * Reply carrying a ShareInfo plus the err_msg and err_no pair.
   */
  public static final class GetUserWorkShareInfoResponse implements Serializable, Cloneable {
    private static final long serialVersionUID = 0L;
    public static ChangeQuickRedirect changeQuickRedirect;

    @RpcFieldTag(
        Ie = 1
    )
    public Pb_Service.ShareInfo data;

    @SerializedName("err_msg")
    @RpcFieldTag(
        Ie = 2
    )
    public String errMsg;

    @SerializedName("err_no")
    @RpcFieldTag(
        Ie = 3
    )
    public int errNo;

    @Override
    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5939);
      if (proxyResult.isSupported) {
        return (Boolean)proxyResult.result;
      } else if (obj == this) {
        return true;
      } else if (!(obj instanceof Pb_Service.GetUserWorkShareInfoResponse)) {
        return super.equals(obj);
      } else {
        boolean result = true;
        Pb_Service.GetUserWorkShareInfoResponse other = (Pb_Service.GetUserWorkShareInfoResponse)obj;
        if (this.data != null) {
          if (!this.data.equals(other.data)) {
            result = false;
          }
        } else if (other.data != null) {
          result = false;
        }

        if (this.errMsg != null) {
          if (!this.errMsg.equals(other.errMsg)) {
            result = false;
          }
        } else if (other.errMsg != null) {
          result = false;
        }

        if (this.errNo != other.errNo) {
          result = false;
        }

        return result;
      }
    }

    @Override
    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5938);
      if (proxyResult.isSupported) {
        return (Integer)proxyResult.result;
      }
      int result = (this.data != null ? this.data.hashCode() : 0) * 31;
      result = (result + (this.errMsg != null ? this.errMsg.hashCode() : 0)) * 31 + this.errNo;
      return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5940);
      return (Object)(proxyResult.isSupported ? proxyResult.result : super.clone());
    }
  }

  /**
   * Request with no fields for the template list. Every instance is interchangeable with every
   * other one.
   */
  public static final class GetUserWorkTemplateListRequest implements Serializable, Cloneable {
    private static final long serialVersionUID = 0L;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5941);
      if (proxyResult.isSupported) {
        return (Boolean)proxyResult.result;
      } else if (obj == this) {
        return true;
      } else {
        // With no fields, every instance of this class equals every other one.
        return obj instanceof Pb_Service.GetUserWorkTemplateListRequest ? true : super.equals(obj);
      }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5942);
      return (Object)(proxyResult.isSupported ? proxyResult.result : super.clone());
    }

    @Override
    public int hashCode() {
      // A constant 0 fits equals, where all instances are equal. This method is not routed through
      // the patch hook, so a patch cannot change it.
      return 0;
    }
  }

  /**
   * Reply carrying a list of Template entries plus the err_msg and err_no pair.
   */
  public static final class GetUserWorkTemplateListResponse implements Serializable, Cloneable {
    private static final long serialVersionUID = 0L;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The REPEATED tag marks this as a list field. Equals compares the lists with List.equals, so
     * element order matters and a null list differs from an empty one.
     */
    @RpcFieldTag(
        Ie = 1,
        If = RpcFieldTag.Tag.REPEATED
    )
    public List<Pb_Service.Template> data;

    @SerializedName("err_msg")
    @RpcFieldTag(
        Ie = 2
    )
    public String errMsg;

    @SerializedName("err_no")
    @RpcFieldTag(
        Ie = 3
    )
    public int errNo;

    @Override
    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5944);
      if (proxyResult.isSupported) {
        return (Boolean)proxyResult.result;
      } else if (obj == this) {
        return true;
      } else if (!(obj instanceof Pb_Service.GetUserWorkTemplateListResponse)) {
        return super.equals(obj);
      } else {
        boolean result = true;
        Pb_Service.GetUserWorkTemplateListResponse other = (Pb_Service.GetUserWorkTemplateListResponse)obj;
        if (this.data != null) {
          if (!this.data.equals(other.data)) {
            result = false;
          }
        } else if (other.data != null) {
          result = false;
        }

        if (this.errMsg != null) {
          if (!this.errMsg.equals(other.errMsg)) {
            result = false;
          }
        } else if (other.errMsg != null) {
          result = false;
        }

        if (this.errNo != other.errNo) {
          result = false;
        }

        return result;
      }
    }

    @Override
    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5943);
      if (proxyResult.isSupported) {
        return (Integer)proxyResult.result;
      }
      // List.hashCode depends on element order, which keeps it consistent with List.equals in
      // equals above.
      int result = (this.data != null ? this.data.hashCode() : 0) * 31;
      result = (result + (this.errMsg != null ? this.errMsg.hashCode() : 0)) * 31 + this.errNo;
      return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      // The copy is shallow, so the clone holds the same List object and adding or removing
      // templates through one shows in the other.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5945);
      return (Object)(proxyResult.isSupported ? proxyResult.result : super.clone());
    }
  }

  /**
   * Request for a video model, keyed by videoId.
   */
  public static final class GetVideoModelRequest implements Serializable, Cloneable {
    private static final long serialVersionUID = 0L;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gson maps the JSON key "video_id" to this field.
     */
    @SerializedName("video_id")
    @RpcFieldTag(Ie = 1)
    public String videoId;

    @Override
    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5947);
      if (proxyResult.isSupported) {
        return (Boolean)proxyResult.result;
      } else if (obj == this) {
        return true;
      } else if (!(obj instanceof Pb_Service.GetVideoModelRequest)) {
        return super.equals(obj);
      } else {
        boolean result = true;
        Pb_Service.GetVideoModelRequest other = (Pb_Service.GetVideoModelRequest)obj;
        if (this.videoId != null) {
          if (!this.videoId.equals(other.videoId)) {
            result = false;
          }
        } else if (other.videoId != null) {
          result = false;
        }

        return result;
      }
    }

    @Override
    public int hashCode() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5946);
      if (proxyResult.isSupported) {
        return (Integer)proxyResult.result;
      }
      // A null videoId hashes to 0, which matches equals treating two null ids as equal.
      return this.videoId != null ? this.videoId.hashCode() : 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5948);
      return (Object)(proxyResult.isSupported ? proxyResult.result : super.clone());
    }
  }

  /**
   * Payload with no fields for replies whose only content is the error pair. All instances are
   * equal and hash to 0.
   */
  public static final class EmptyData implements Serializable, Cloneable {
    private static final long serialVersionUID = 0L;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean equals(Object obj) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6000);
      if (proxyResult.isSupported) {
        return (Boolean)proxyResult.result;
      } else if (obj == this) {
        return true;
      } else {
        // Any two EmptyData objects are equal, even when they are different instances.
        return obj instanceof Pb_Service.EmptyData ? true : super.equals(obj);
      }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6001);
      return (Object)(proxyResult.isSupported ? proxyResult.result : super.clone());
    }

    @Override
    public int hashCode() {
      // The constant 0 keeps hashCode consistent with equals, which treats all EmptyData as equal.
      return 0;
    }
  }
}
