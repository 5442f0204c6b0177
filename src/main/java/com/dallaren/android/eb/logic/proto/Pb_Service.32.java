package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the request and response types for each call as nested classes. Each type is serializable,
 * cloneable and compared by its field values.
 */
public final class Pb_Service {

  public static final class GetModuleFollowRecordResponse
  implements Serializable, Cloneable
{
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The value is fixed explicitly, so Java serialization derives no new id when fields change.
   * Changing it makes instances serialized earlier unreadable.
   */
  private static final long serialVersionUID = 0L;

  @RpcFieldTag(Ie=1, If=RpcFieldTag.Tag.REPEATED)
  public List<Pb_Service.FollowRecord> data;

  /**
   * Gson reads and writes this field under "err_msg", so renaming the Java field leaves the JSON
   * key unchanged. Fields without SerializedName, such as data, use their Java name as the key.
   */
  @SerializedName("err_msg")
  @RpcFieldTag(Ie=2)
  public String errMsg;

  /**
   * This field is a primitive, so when "err_no" is absent from the JSON it stays at 0. A missing
   * code and a code of 0 therefore look the same.
   */
  @SerializedName("err_no")
  @RpcFieldTag(Ie=3)
  public int errNo;

  public boolean equals(Object o)
  {
    // The proxy call runs first so that a registered patch can replace the whole comparison. Only
    // when result.isSupported is false does the body below run. Each method in this file passes a
    // different id.
    PatchProxyResult result = PatchProxy.proxy(new Object[] { o }, this, changeQuickRedirect, false, 5717);
    if (result.isSupported)
      return ((Boolean)result.result).booleanValue();
    if (o == this)
      return true;
    // Here super is Object, whose equals is identity. Since o == this was already ruled out, any
    // other type, and null, ends up false.
    if (!(o instanceof GetModuleFollowRecordResponse))
      return super.equals(o);
    GetModuleFollowRecordResponse response = (GetModuleFollowRecordResponse)o;
    // Two null fields count as equal, but a null field never equals a non-null one. List.equals
    // compares element by element and in order, so the same records in a different order are
    // unequal.
    if (this.data != null ? !this.data.equals(response.data) : response.data != null)
      return false;
    if (this.errMsg != null ? !this.errMsg.equals(response.errMsg) : response.errMsg != null)
      return false;
    return this.errNo == response.errNo;
  }

  public int hashCode()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5716);
    if (result.isSupported)
      return ((Integer)result.result).intValue();
    // A null field hashes as 0, which keeps hashCode in line with equals. For example, data null,
    // errMsg null and errNo 5 give (0*31 + 0)*31 + 5 = 5. Int overflow wraps silently.
    int hash = ((this.data != null ? this.data.hashCode() : 0) + 0) * 31;
    return (hash + (this.errMsg != null ? this.errMsg.hashCode() : 0)) * 31 + this.errNo;
  }

  public Object clone()
    throws CloneNotSupportedException
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5718);
    if (result.isSupported)
      return result.result;
    // Object.clone copies fields shallowly, so the copy shares the original's data list. It
    // succeeds only because the class implements Cloneable.
    return super.clone();
  }
}

  public static final class GetModuleFollowRecordRequest
  implements Serializable, Cloneable
{
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final long serialVersionUID = 0L;

  @RpcFieldTag(Ie=1)
  public String id;

  public boolean equals(Object o)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { o }, this, changeQuickRedirect, false, 5714);
    if (result.isSupported)
      return ((Boolean)result.result).booleanValue();
    if (o == this)
      return true;
    if (!(o instanceof GetModuleFollowRecordRequest))
      return super.equals(o);
    GetModuleFollowRecordRequest request = (GetModuleFollowRecordRequest)o;
    // A null id equals only another null id.
    if (this.id != null ? !this.id.equals(request.id) : request.id != null)
      return false;
    return true;
  }

  public int hashCode()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5713);
    if (result.isSupported)
      return ((Integer)result.result).intValue();
    int i = 0;
    if (this.id != null)
      i = this.id.hashCode();
    // Equal ids give equal hashes, and a null id hashes as 0.
    return i + 0;
  }

  public Object clone()
    throws CloneNotSupportedException
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5715);
    if (result.isSupported)
      return result.result;
    return super.clone();
  }
}

  public static final class PostModuleEnterResponse
  implements Serializable, Cloneable
{
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final long serialVersionUID = 0L;

  @RpcFieldTag(Ie=1)
  public Pb_Service.EnterModuleResp data;

  @SerializedName("err_msg")
  @RpcFieldTag(Ie=2)
  public String errMsg;

  @SerializedName("err_no")
  @RpcFieldTag(Ie=3)
  public int errNo;

  public boolean equals(Object o)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { o }, this, changeQuickRedirect, false, 6205);
    if (result.isSupported)
      return ((Boolean)result.result).booleanValue();
    if (o == this)
      return true;
    if (!(o instanceof PostModuleEnterResponse))
      return super.equals(o);
    PostModuleEnterResponse response = (PostModuleEnterResponse)o;
    // A null data field equals only another null data field.
    if (this.data != null ? !this.data.equals(response.data) : response.data != null)
      return false;
    if (this.errMsg != null ? !this.errMsg.equals(response.errMsg) : response.errMsg != null)
      return false;
    return this.errNo == response.errNo;
  }

  public int hashCode()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6204);
    if (result.isSupported)
      return ((Integer)result.result).intValue();
    int hash = ((this.data != null ? this.data.hashCode() : 0) + 0) * 31;
    return (hash + (this.errMsg != null ? this.errMsg.hashCode() : 0)) * 31 + this.errNo;
  }

  public Object clone()
    throws CloneNotSupportedException
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6206);
    if (result.isSupported)
      return result.result;
    return super.clone();
  }
}

  public static final class PostModuleEnterRequest
  implements Serializable, Cloneable
{
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final long serialVersionUID = 0L;

  /**
   * The JSON keys for these three fields are the snake_case names, not the Java names.
   */
  @SerializedName("class_id")
  @RpcFieldTag(Ie=1)
  public String classId;

  @SerializedName("module_id")
  @RpcFieldTag(Ie=2)
  public String moduleId;

  @SerializedName("topic_id")
  @RpcFieldTag(Ie=3)
  public String topicId;

  public boolean equals(Object o)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { o }, this, changeQuickRedirect, false, 6202);
    if (result.isSupported)
      return ((Boolean)result.result).booleanValue();
    if (o == this)
      return true;
    if (!(o instanceof PostModuleEnterRequest))
      return super.equals(o);
    PostModuleEnterRequest request = (PostModuleEnterRequest)o;
    if (this.classId != null ? !this.classId.equals(request.classId) : request.classId != null)
      return false;
    if (this.moduleId != null ? !this.moduleId.equals(request.moduleId) : request.moduleId != null)
      return false;
    if (this.topicId != null ? !this.topicId.equals(request.topicId) : request.topicId != null)
      return false;
    return true;
  }

  public int hashCode()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6201);
    if (result.isSupported)
      return ((Integer)result.result).intValue();
    // Fields are folded in the order classId, moduleId, topicId. Reordering these lines changes
    // every hash but not equality.
    int hash = ((this.classId != null ? this.classId.hashCode() : 0) + 0) * 31;
    hash = (hash + (this.moduleId != null ? this.moduleId.hashCode() : 0)) * 31;
    return hash + (this.topicId != null ? this.topicId.hashCode() : 0);
  }

  public Object clone()
    throws CloneNotSupportedException
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6203);
    if (result.isSupported)
      return result.result;
    return super.clone();
  }
}

  public static final class PostModuleQuestionSubmitResponse
  implements Serializable, Cloneable
{
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final long serialVersionUID = 0L;

  @RpcFieldTag(Ie=1)
  public Pb_Service.SendEventResp data;

  @SerializedName("err_msg")
  @RpcFieldTag(Ie=2)
  public String errMsg;

  @SerializedName("err_no")
  @RpcFieldTag(Ie=3)
  public int errNo;

  public boolean equals(Object o)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { o }, this, changeQuickRedirect, false, 6211);
    if (result.isSupported)
      return ((Boolean)result.result).booleanValue();
    if (o == this)
      return true;
    if (!(o instanceof PostModuleQuestionSubmitResponse))
      return super.equals(o);
    PostModuleQuestionSubmitResponse response = (PostModuleQuestionSubmitResponse)o;
    if (this.data != null ? !this.data.equals(response.data) : response.data != null)
      return false;
    if (this.errMsg != null ? !this.errMsg.equals(response.errMsg) : response.errMsg != null)
      return false;
    return this.errNo == response.errNo;
  }

  public int hashCode()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6210);
    if (result.isSupported)
      return ((Integer)result.result).intValue();
    int hash = ((this.data != null ? this.data.hashCode() : 0) + 0) * 31;
    return (hash + (this.errMsg != null ? this.errMsg.hashCode() : 0)) * 31 + this.errNo;
  }

  public Object clone()
    throws CloneNotSupportedException
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6212);
    if (result.isSupported)
      return result.result;
    return super.clone();
  }
}

  public static final class PostModuleQuestionSubmitRequest
  implements Serializable, Cloneable
{
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final long serialVersionUID = 0L;

  /**
   * index and score have no SerializedName, so Gson uses "index" and "score" as the keys. Both
   * default to 0 when absent.
   */
  @RpcFieldTag(Ie=1)
  public int index;

  @SerializedName("question_id")
  @RpcFieldTag(Ie=2)
  public String questionId;

  @RpcFieldTag(Ie=3)
  public int score;

  @SerializedName("study_id")
  @RpcFieldTag(Ie=4)
  public String studyId;

  public boolean equals(Object o)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { o }, this, changeQuickRedirect, false, 6208);
    if (result.isSupported)
      return ((Boolean)result.result).booleanValue();
    if (o == this)
      return true;
    if (!(o instanceof PostModuleQuestionSubmitRequest))
      return super.equals(o);
    PostModuleQuestionSubmitRequest request = (PostModuleQuestionSubmitRequest)o;
    // The int fields are compared directly, with no null handling. Any one mismatching field makes
    // the requests unequal.
    if (this.index != request.index)
      return false;
    if (this.questionId != null ? !this.questionId.equals(request.questionId) : request.questionId != null)
      return false;
    if (this.score != request.score)
      return false;
    if (this.studyId != null ? !this.studyId.equals(request.studyId) : request.studyId != null)
      return false;
    return true;
  }

  public int hashCode()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6207);
    if (result.isSupported)
      return ((Integer)result.result).intValue();
    // Fields are folded in declaration order: index, questionId, score, studyId. For example,
    // index 1, score 3 and both strings null give ((1*31 + 0)*31 + 3)*31 + 0 = 29884.
    int hash = (this.index + 0) * 31;
    hash = ((hash + (this.questionId != null ? this.questionId.hashCode() : 0)) * 31 + this.score) * 31;
    return hash + (this.studyId != null ? this.studyId.hashCode() : 0);
  }

  public Object clone()
    throws CloneNotSupportedException
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6209);
    if (result.isSupported)
      return result.result;
    return super.clone();
  }
}

  public static final class GetNewcomerRecommendPicbooksRequest
  implements Serializable, Cloneable
{
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final long serialVersionUID = 0L;

  /**
   * Neither field is checked here. A missing page or size arrives as 0.
   */
  @RpcFieldTag(Ie=1)
  public int page;

  @RpcFieldTag(Ie=2)
  public int size;

  public boolean equals(Object o)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { o }, this, changeQuickRedirect, false, 5730);
    if (result.isSupported)
      return ((Boolean)result.result).booleanValue();
    if (o == this)
      return true;
    if (!(o instanceof GetNewcomerRecommendPicbooksRequest))
      return super.equals(o);
    GetNewcomerRecommendPicbooksRequest request = (GetNewcomerRecommendPicbooksRequest)o;
    // Compares exactly the two fields that hashCode uses, so equal requests always share a hash.
    return (this.page == request.page) && (this.size == request.size);
  }

  public int hashCode()
  {
    // Unlike equals and clone, this method has no proxy hook, so the hash always comes from page
    // and size. For example, page 2 and size 10 give 2*31 + 10 = 72.
    return (0 + this.page) * 31 + this.size;
  }

  public Object clone()
    throws CloneNotSupportedException
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5731);
    if (result.isSupported)
      return result.result;
    return super.clone();
  }
}

  public static final class GetNewcomerRecommendPicbooksResponse
  implements Serializable, Cloneable
{
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final long serialVersionUID = 0L;

  @RpcFieldTag(Ie=1)
  public Pb_Service.GetNewcomerRecommendPicbooksResponseData data;

  @SerializedName("err_msg")
  @RpcFieldTag(Ie=2)
  public String errMsg;

  @SerializedName("err_no")
  @RpcFieldTag(Ie=3)
  public int errNo;

  public boolean equals(Object o)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { o }, this, changeQuickRedirect, false, 5733);
    if (result.isSupported)
      return ((Boolean)result.result).booleanValue();
    if (o == this)
      return true;
    if (!(o instanceof GetNewcomerRecommendPicbooksResponse))
      return super.equals(o);
    GetNewcomerRecommendPicbooksResponse response = (GetNewcomerRecommendPicbooksResponse)o;
    if (this.data != null ? !this.data.equals(response.data) : response.data != null)
      return false;
    if (this.errMsg != null ? !this.errMsg.equals(response.errMsg) : response.errMsg != null)
      return false;
    return this.errNo == response.errNo;
  }

  public int hashCode()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5732);
    if (result.isSupported)
      return ((Integer)result.result).intValue();
    int hash = ((this.data != null ? this.data.hashCode() : 0) + 0) * 31;
    return (hash + (this.errMsg != null ? this.errMsg.hashCode() : 0)) * 31 + this.errNo;
  }

  public Object clone()
    throws CloneNotSupportedException
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5734);
    if (result.isSupported)
      return result.result;
    return super.clone();
  }
}

  public static final class GetNewcomerConfResponse
  implements Serializable, Cloneable
{
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final long serialVersionUID = 0L;

  @RpcFieldTag(Ie=1)
  public Pb_Service.NewcomerConf data;

  @SerializedName("err_msg")
  @RpcFieldTag(Ie=2)
  public String errMsg;

  @SerializedName("err_no")
  @RpcFieldTag(Ie=3)
  public int errNo;

  public boolean equals(Object o)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { o }, this, changeQuickRedirect, false, 5728);
    if (result.isSupported)
      return ((Boolean)result.result).booleanValue();
    if (o == this)
      return true;
    if (!(o instanceof GetNewcomerConfResponse))
      return super.equals(o);
    GetNewcomerConfResponse response = (GetNewcomerConfResponse)o;
    if (this.data != null ? !this.data.equals(response.data) : response.data != null)
      return false;
    if (this.errMsg != null ? !this.errMsg.equals(response.errMsg) : response.errMsg != null)
      return false;
    return this.errNo == response.errNo;
  }

  public int hashCode()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5727);
    if (result.isSupported)
      return ((Integer)result.result).intValue();
    int hash = ((this.data != null ? this.data.hashCode() : 0) + 0) * 31;
    return (hash + (this.errMsg != null ? this.errMsg.hashCode() : 0)) * 31 + this.errNo;
  }

  public Object clone()
    throws CloneNotSupportedException
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5729);
    if (result.isSupported)
      return result.result;
    return super.clone();
  }
}

  public static final class GetNewcomerConfRequest
  implements Serializable, Cloneable
{
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final long serialVersionUID = 0L;

  /**
   * The proxy hook can still override this, even though the class has no fields.
   */
  public boolean equals(Object o)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { o }, this, changeQuickRedirect, false, 5725);
    if (result.isSupported)
      return ((Boolean)result.result).booleanValue();
    if (o == this)
      return true;
    if (!(o instanceof GetNewcomerConfRequest))
      return super.equals(o);
    // The class has no fields, so any two instances are equal.
    return true;
  }

  public int hashCode()
  {
    // A constant 0 is enough because every pair of instances is equal.
    return 0;
  }

  public Object clone()
    throws CloneNotSupportedException
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5726);
    if (result.isSupported)
      return result.result;
    return super.clone();
  }
}

  public static final class GetModuleSummaryResponse
  implements Serializable, Cloneable
{
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final long serialVersionUID = 0L;

  @RpcFieldTag(Ie=1)
  public Pb_Service.FollowModuleSummary data;

  @SerializedName("err_msg")
  @RpcFieldTag(Ie=2)
  public String errMsg;

  @SerializedName("err_no")
  @RpcFieldTag(Ie=3)
  public int errNo;

  public boolean equals(Object o)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { o }, this, changeQuickRedirect, false, 5723);
    if (result.isSupported)
      return ((Boolean)result.result).booleanValue();
    if (o == this)
      return true;
    if (!(o instanceof GetModuleSummaryResponse))
      return super.equals(o);
    GetModuleSummaryResponse response = (GetModuleSummaryResponse)o;
    if (this.data != null ? !this.data.equals(response.data) : response.data != null)
      return false;
    if (this.errMsg != null ? !this.errMsg.equals(response.errMsg) : response.errMsg != null)
      return false;
    return this.errNo == response.errNo;
  }

  public int hashCode()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5722);
    if (result.isSupported)
      return ((Integer)result.result).intValue();
    int hash = ((this.data != null ? this.data.hashCode() : 0) + 0) * 31;
    return (hash + (this.errMsg != null ? this.errMsg.hashCode() : 0)) * 31 + this.errNo;
  }

  public Object clone()
    throws CloneNotSupportedException
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5724);
    if (result.isSupported)
      return result.result;
    return super.clone();
  }
}

  public static final class GetModuleSummaryRequest
  implements Serializable, Cloneable
{
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final long serialVersionUID = 0L;

  @SerializedName("study_id")
  @RpcFieldTag(Ie=1)
  public String studyId;

  public boolean equals(Object o)
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { o }, this, changeQuickRedirect, false, 5720);
    if (result.isSupported)
      return ((Boolean)result.result).booleanValue();
    if (o == this)
      return true;
    if (!(o instanceof GetModuleSummaryRequest))
      return super.equals(o);
    GetModuleSummaryRequest request = (GetModuleSummaryRequest)o;
    if (this.studyId != null ? !this.studyId.equals(request.studyId) : request.studyId != null)
      return false;
    return true;
  }

  public int hashCode()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5719);
    if (result.isSupported)
      return ((Integer)result.result).intValue();
    int i = 0;
    if (this.studyId != null)
      i = this.studyId.hashCode();
    return i + 0;
  }

  public Object clone()
    throws CloneNotSupportedException
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5721);
    if (result.isSupported)
      return result.result;
    return super.clone();
  }
}
}
