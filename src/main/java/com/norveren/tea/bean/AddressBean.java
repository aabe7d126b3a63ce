/*
 * The reply that lists the member's shipping addresses. Through BaseBean its data is a list of
 * Data entries, and each entry holds one address: receiver, phone, the region parts, the street
 * part and the default flag. Every field is a String, so an entry serializes as a whole when it is
 * put in a Bundle.
 */
package com.norveren.tea.bean;

import java.io.Serializable;
import java.util.List;

public class AddressBean extends BaseBean<List<AddressBean.Data>> {
    /**
     * One shipping address. isDefault is "1" for the default address. Serializable, because
     * AddressActivity hands it on in a Bundle inside AddressDate.
     */
    public static class Data implements Serializable {
        /**
         * This is the address's own id; the other fields are only what gets shown or edited.
         */
        private String receiptsiteId;
        private String consignee;
        /**
         * The consignee's contact number, kept as text.
         */
        private String phone;
        /**
         * Province, city and district are the region parts; siteName holds the rest of the address
         * within the district.
         */
        private String province;
        private String city;
        private String district;
        private String siteName;
        /**
         * Kept as a String, so checks must compare it with "1" as text, not as a boolean.
         */
        private String isDefault;

        public String getReceiptsiteId() {
            return receiptsiteId;
        }

        public void setReceiptsiteId(String receiptsiteId) {
            this.receiptsiteId = receiptsiteId;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getSiteName() {
            return siteName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }
    }
}
