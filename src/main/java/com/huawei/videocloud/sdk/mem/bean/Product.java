/*
 * Maps one product element of an XML response onto fields through Simple XML and carries the
 * result between Android components as a Parcelable. The root is not strict and every element is
 * optional, so unknown elements are skipped and absent ones leave their field null. The Parcel
 * constructor reads the fields back in exactly the order writeToParcel writes them. Boxed Integers
 * go through writeValue and readValue, and text goes through writeString and readString, so a null
 * survives the trip. Some getters turn a null number into 0 or false, while the getters that
 * return int unbox the field directly.
 */
package com.huawei.videocloud.sdk.mem.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "product", strict = false)
public class Product implements Parcelable, Cloneable {

    @Element(name = "id", required = false)
    private String productId;

    @Element(name = "name", required = false)
    private String productName;

    @Element(name = "introduce", required = false)
    private String productIntroduce;

    @Element(name = "price", required = false)
    private String productPrice;

    /**
     * Numeric fields are boxed Integers rather than int, so an element missing from the XML stays
     * null instead of becoming 0.
     */
    @Element(name = "type", required = false)
    private Integer productType;

    @Element(name = "subscriptionState", required = false)
    private Integer productSubscriptionState;

    @Element(name = "priceobjectid", required = false)
    private String productPriceobjectId;

    @Element(name = "priceobjecttype", required = false)
    private Integer productPriceObjectType;

    @Element(name = "starttime", required = false)
    private String productStartTime;

    @Element(name = "endtime", required = false)
    private String productEndTime;

    @Element(name = "ordertime", required = false)
    private String productOrderTime;

    @Element(name = "continueable", required = false)
    private Integer productContinueable;

    @Element(name = "telecompoint", required = false)
    private Integer productTelecompoint;

    @Element(name = "point", required = false)
    private Integer productPoint;

    @Element(name = "servicecode", required = false)
    private String productServiceCode;

    @Element(name = "spacesize", required = false)
    private String productSpaceSize;

    @Element(name = "contentid", required = false)
    private String productContentId;

    @Element(name = "contenttype", required = false)
    private String productCcontentType;

    @Element(name = "contentname", required = false)
    private String productContentName;

    @Element(name = "contentprice", required = false)
    private String productContentPrice;

    @Element(name = "restriction", required = false)
    private String productRestriction;

    @Element(name = "points", required = false)
    private Integer productPoints;

    @Element(name = "rentPeriod", required = false)
    private Integer productRentPeriod;

    @Element(name = "isMain", required = false)
    private Integer productIsMain;

    /**
     * Nested element parsed into a Package. It crosses the Parcel through writeParcelable and
     * readParcelable, so Package has to be Parcelable with its own CREATOR for those calls to
     * work.
     */
    @Element(name = "package", required = false)
    private Package productPackage;

    /**
     * Each entry inside the promotionList wrapper element is parsed as a Promotion. A response
     * without that wrapper leaves the list null rather than empty.
     */
    @ElementList(name = "promotionList", required = false, type = Promotion.class)
    private List<Promotion> productPromotionList;

    @Element(name = "continuetype", required = false)
    private Integer productContinuetype;

    @Element(name = "btnStatus", required = false)
    private Integer productBtnStatus;

    @Element(name = "inCondition", required = false)
    private String inCondition;

    @Element(name = "issubscribed", required = false)
    private Integer issubscribed;     //是否已经订购

    @Element(name = "isEnableOnlinePurchase", required = false)
    private Integer isTheEnableOnlinePurchase;//是否支持网上购买

    /**
     * Entries of the triggers wrapper element become Trigger objects. When the element is absent
     * the list stays null, so callers of getTriggerList see null.
     */
    @ElementList(name = "triggers", required = false, type = Trigger.class)
    private List<Trigger> triggerList;     //触发器列表

    @Element(name = "totalChooseNum", required = false)
    private Integer totalChooseNum;   //总共可选梯次

    @Element(name = "contentRefreshMode", required = false)
    private Integer contentRefreshMode;//内容刷新方式

    @Element(name = "residualChooseNum", required = false)
    private Integer residualChooseNum; //剩余可选梯次

    @Element(name = "cycleEndTime", required = false)
    private String cycleEndTime; //周期结束时间

    @Element(name = "contentRentPeriod", required = false)
    private Integer contentRentPeriod;//内容租期

    @Element(name = "chargeMode", required = false)
    private Integer chargeMode; //计费方式

    @Element(name = "periodLength", required = false)
    private Integer periodLength;//周期长度

    @Element(name = "businessType", required = false)
    private Integer businessType;//业务类型

    /**
     * Simple XML builds the object through this no-argument constructor first and then fills the
     * annotated fields, which is why the fields have no initial values.
     */
    public Product() {
        super();
    }

    /**
     * Rebuilds a product from a Parcel filled by writeToParcel. A Parcel carries no field names,
     * so each read has to match the write at the same position in both type and order. A single
     * shifted read misaligns every field after it. A new field must therefore be added at the same
     * position in both methods.
     */
    public Product(Parcel in) {
        productId = in.readString();
        productName = in.readString();
        productIntroduce = in.readString();
        productPrice = in.readString();
        // readValue returns the boxed Integer, or null where writeValue wrote a null, so the cast
        // keeps a missing value missing.
        productType = (Integer) in.readValue(Integer.class.getClassLoader());
        productSubscriptionState = (Integer) in.readValue(Integer.class.getClassLoader());
        productPriceobjectId = in.readString();
        productPriceObjectType = (Integer) in.readValue(Integer.class.getClassLoader());
        productStartTime = in.readString();
        productEndTime = in.readString();
        productOrderTime = in.readString();
        productContinueable = (Integer) in.readValue(Integer.class.getClassLoader());
        productTelecompoint = (Integer) in.readValue(Integer.class.getClassLoader());
        productPoint = (Integer) in.readValue(Integer.class.getClassLoader());
        productServiceCode = in.readString();
        productSpaceSize = in.readString();
        productContentId = in.readString();
        productCcontentType = in.readString();
        productContentName = in.readString();
        productContentPrice = in.readString();
        productRestriction = in.readString();
        productPoints = (Integer) in.readValue(Integer.class.getClassLoader());
        productRentPeriod = (Integer) in.readValue(Integer.class.getClassLoader());
        productIsMain = (Integer) in.readValue(Integer.class.getClassLoader());
        // Package's class loader is passed so that the Package class named in the Parcel can be
        // loaded; a null written by writeParcelable reads back as null.
        productPackage = (Package) in.readParcelable(Package.class
                .getClassLoader());
        // readArrayList gives a new ArrayList, or null when writeList wrote a null list, and loads
        // each element with Promotion's class loader. The raw list is stored as List<Promotion>
        // without checking element types.
        productPromotionList = in.readArrayList(Promotion.class.getClassLoader());
        productContinuetype = (Integer) in.readValue(Integer.class.getClassLoader());
        productBtnStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        inCondition = in.readString();
        issubscribed = (Integer) in.readValue(Integer.class.getClassLoader());
        isTheEnableOnlinePurchase = (Integer) in.readValue(Integer.class.getClassLoader());
        triggerList = in.readArrayList(Trigger.class.getClassLoader());
        totalChooseNum = (Integer) in.readValue(Integer.class.getClassLoader());
        contentRefreshMode = (Integer) in.readValue(Integer.class.getClassLoader());
        residualChooseNum = (Integer) in.readValue(Integer.class.getClassLoader());
        cycleEndTime = in.readString();
        contentRentPeriod = (Integer) in.readValue(Integer.class.getClassLoader());
        chargeMode = (Integer) in.readValue(Integer.class.getClassLoader());
        periodLength = (Integer) in.readValue(Integer.class.getClassLoader());
        businessType = (Integer) in.readValue(Integer.class.getClassLoader());

    }

    /**
     * Returns 0 when btnStatus was absent, so callers never receive null. Several Integer getters
     * further down use the same null-to-0 rule.
     */
    public Integer getBtnStatus() {
        return productBtnStatus == null ? 0 : productBtnStatus;
    }

    public void setBtnStatus(Integer btnStatus) {
        this.productBtnStatus = btnStatus;
    }

    public Integer getProductContinuetype() {
        return productContinuetype == null ? 0 : productContinuetype;
    }

    public void setProductContinuetype(Integer productContinuetype) {
        this.productContinuetype = productContinuetype;
    }

    /**
     * Returns the raw field, which is null when isMain was absent. isMain() reads the same field
     * as a boolean.
     */
    public Integer getMain() {
        return productIsMain;
    }

    /**
     * setMain is overloaded. An int argument such as setMain(1) binds to setMain(int), while an
     * Integer variable or a literal null binds here.
     */
    public void setMain(Integer main) {
        this.productIsMain = main;
    }

    public String getId() {
        return productId;
    }

    public void setId(String id) {
        this.productId = id;
    }

    public String getName() {
        return productName;
    }

    /**
     * 判断产品是否时长产品
     */
    public boolean isTimeBased() {
        // Only a type of exactly 1 counts; null or any other value gives false. Comparing the
        // Integer with 1 unboxes it, which is why the null check has to come first.
        return productType != null && productType == 1;
    }

    public void setName(String name) {
        this.productName = name;
    }

    public String getIntroduce() {
        return productIntroduce;
    }

    public void setIntroduce(String introduce) {
        this.productIntroduce = introduce;
    }

    public String getPrice() {
        return productPrice;
    }

    public void setPrice(String price) {
        this.productPrice = price;
    }

    /**
     * Unboxes productType, so callers may use it only when the type element was present; a null
     * field throws NullPointerException. The same holds for every other getter in this class that
     * returns int.
     */
    public int getType() {
        return productType;
    }

    /**
     * Autoboxes the argument, so this setter can never put the field back to null; only XML
     * parsing or the Parcel can leave it null.
     */
    public void setType(int type) {
        this.productType = type;
    }

    public String getProductPriceobjectId() {
        return productPriceobjectId;
    }


    public void setProductPriceobjectId(String productPriceobjectId) {
        this.productPriceobjectId = productPriceobjectId;
    }

    public int getPriceObjectType() {
        return productPriceObjectType;
    }

    public void setPriceObjectType(int priceobjecttype) {
        this.productPriceObjectType = priceobjecttype;
    }

    public String getStartTime() {
        return productStartTime;
    }

    public void setStartTime(String starttime) {
        this.productStartTime = starttime;
    }

    public String getEndTime() {
        return productEndTime;
    }

    public void setEndTime(String endtime) {
        this.productEndTime = endtime;
    }

    public String getOrderTime() {
        return productOrderTime;
    }

    public void setOrderTime(String ordertime) {
        this.productOrderTime = ordertime;
    }

    public int getContinueable() {
        return productContinueable;
    }

    public void setContinueable(int continueable) {
        this.productContinueable = continueable;
    }

    public int getProductTelecompoint() {
        return productTelecompoint;
    }

    public void setProductTelecompoint(int telecompoint) {
        this.productTelecompoint = telecompoint;
    }

    public int getPoint() {
        return productPoint;
    }

    public void setPoint(int point) {
        this.productPoint = point;
    }

    public String getServiceCode() {
        return productServiceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.productServiceCode = serviceCode;
    }

    public String getSpaceSize() {
        return productSpaceSize;
    }

    public void setSpaceSize(String spaceSize) {
        this.productSpaceSize = spaceSize;
    }

    public String getProductContentId() {
        return productContentId;
    }

    public void setProductContentId(String contentId) {
        this.productContentId = contentId;
    }

    public String getProductContentType() {
        return productCcontentType;
    }

    public void setProductContentType(String contentType) {
        this.productCcontentType = contentType;
    }

    public String getContentName() {
        return productContentName;
    }

    public void setContentName(String contentName) {
        this.productContentName = contentName;
    }

    public String getContentPrice() {
        return productContentPrice;
    }

    public void setContentPrice(String contentPrice) {
        this.productContentPrice = contentPrice;
    }

    public String getRestriction() {
        return productRestriction;
    }

    public void setRestriction(String restriction) {
        this.productRestriction = restriction;
    }

    public int getPoints() {
        return productPoints;
    }

    public void setPoints(int points) {
        this.productPoints = points;
    }

    public int getRentPeriod() {
        return productRentPeriod;
    }

    public void setRentPeriod(int rentPeriod) {
        this.productRentPeriod = rentPeriod;
    }

    /**
     * True only when the field equals 1. A null field or any other number gives false.
     */
    public boolean isMain() {
        return productIsMain != null && productIsMain == 1;
    }

    public void setMain(int isMain) {
        this.productIsMain = isMain;
    }

    public Package getaPackage() {
        return productPackage;
    }

    public void setaPackage(Package aPackage) {
        this.productPackage = aPackage;
    }

    public List<Promotion> getPromotionList() {
        return productPromotionList;
    }

    public void setPromotionList(List<Promotion> promotionList) {
        this.productPromotionList = promotionList;
    }

    public int getSubscriptionState() {
        return productSubscriptionState;
    }

    public void setSubscriptionState(int state) {
        this.productSubscriptionState = state;
    }

    public String getInCondition() {
        return inCondition;
    }

    public void setInCondition(String inCondition) {
        this.inCondition = inCondition;
    }

    /**
     * Returns a boxed Boolean that is never null. An absent issubscribed element gives false, and
     * only 1 gives true.
     */
    public Boolean isSubscribed() {
        return issubscribed != null && issubscribed == 1;
    }

    public void setIsSubscribed(Integer isSubscribed) {
        this.issubscribed = isSubscribed;
    }

    /**
     * Follows the same rule as isSubscribed: null or any value other than 1 reads as false.
     */
    public Boolean isEnableOnlinePurchase() {
        return isTheEnableOnlinePurchase != null && isTheEnableOnlinePurchase == 1;
    }

    public void setIsEnableOnlinePurchase(Integer isEnableOnlinePurchase) {
        this.isTheEnableOnlinePurchase = isEnableOnlinePurchase;
    }

    public List<Trigger> getTriggerList() {
        return triggerList;
    }

    public void setTriggerList(List<Trigger> triggerList) {
        this.triggerList = triggerList;
    }

    public Integer getTotalChooseNum() {
        return totalChooseNum == null ? 0 : totalChooseNum;
    }

    public void setTotalChooseNum(Integer totalChooseNum) {
        this.totalChooseNum = totalChooseNum;
    }

    public Integer getContentRefreshMode() {
        return contentRefreshMode == null ? 0 : contentRefreshMode;
    }

    public void setContentRefreshMode(Integer contentRefreshMode) {
        this.contentRefreshMode = contentRefreshMode;
    }

    public Integer getResidualChooseNum() {
        return residualChooseNum == null ? 0 : residualChooseNum;
    }

    public void setResidualChooseNum(Integer residualChooseNum) {
        this.residualChooseNum = residualChooseNum;
    }

    public String getCycleEndTime() {
        return cycleEndTime;
    }

    public void setCycleEndTime(String cycleEndTime) {
        this.cycleEndTime = cycleEndTime;
    }

    /**
     * Unlike getRentPeriod, which unboxes its field, this returns 0 when contentRentPeriod was
     * absent.
     */
    public Integer getContentRentPeriod() {
        return contentRentPeriod == null ? 0 : contentRentPeriod;
    }

    public void setContentRentPeriod(Integer contentRentPeriod) {
        this.contentRentPeriod = contentRentPeriod;
    }

    public Integer getChargeMode() {
        return chargeMode == null ? 0 : chargeMode;
    }

    public void setChargeMode(Integer chargeMode) {
        this.chargeMode = chargeMode;
    }

    public Integer getPeriodLength() {
        return periodLength == null ? 0 : periodLength;
    }

    public void setPeriodLength(Integer periodLength) {
        this.periodLength = periodLength;
    }

    public Integer getBusinessType() {
        return businessType == null ? 0 : businessType;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Cloneable is implemented, so Object.clone does not throw. It copies every field
        // shallowly, so the copy shares the promotion list, the trigger list and the Package
        // object with this product, and a change to those objects through either product shows in
        // both.
        Product product = (Product) super.clone();
        product.setId(productId);
        product.setName(productName);
        product.setIntroduce(productIntroduce);
        product.setPrice(productPrice);
        // setType takes an int, so it is only called when productType is present; super.clone
        // already copied a null value.
        if (productType != null) {
            product.setType(productType);
        }
        return product;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here is the read order of the Parcel constructor. writeValue puts a
        // type tag before each Integer, so a null Integer is restored as null instead of 0.
        dest.writeString(productId);
        dest.writeString(productName);
        dest.writeString(productIntroduce);
        dest.writeString(productPrice);
        dest.writeValue(productType);
        dest.writeValue(productSubscriptionState);
        dest.writeString(productPriceobjectId);
        dest.writeValue(productPriceObjectType);
        dest.writeString(productStartTime);
        dest.writeString(productEndTime);
        dest.writeString(productOrderTime);
        dest.writeValue(productContinueable);
        dest.writeValue(productTelecompoint);
        dest.writeValue(productPoint);
        dest.writeString(productServiceCode);
        dest.writeString(productSpaceSize);
        dest.writeString(productContentId);
        dest.writeString(productCcontentType);
        dest.writeString(productContentName);
        dest.writeString(productContentPrice);
        dest.writeString(productRestriction);
        dest.writeValue(productPoints);
        dest.writeValue(productRentPeriod);
        dest.writeValue(productIsMain);
        // Writes the Package's class name and then its contents, or a null marker when there is no
        // package.
        dest.writeParcelable(productPackage, flags);
        // writeList writes the size, or -1 for a null list, and then each element through
        // writeValue. Promotion items must therefore be of a type writeValue accepts, such as
        // Parcelable.
        dest.writeList(productPromotionList);
        dest.writeValue(productContinuetype);
        dest.writeValue(productBtnStatus);
        dest.writeString(inCondition);
        dest.writeValue(issubscribed);
        dest.writeValue(isTheEnableOnlinePurchase);
        dest.writeList(triggerList);
        dest.writeValue(totalChooseNum);
        dest.writeValue(contentRefreshMode);
        dest.writeValue(residualChooseNum);
        dest.writeString(cycleEndTime);
        dest.writeValue(contentRentPeriod);
        dest.writeValue(chargeMode);
        dest.writeValue(periodLength);
        dest.writeValue(businessType);
    }

    /**
     * Parcel.readParcelable and similar calls find this static field by name to rebuild products.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

}
