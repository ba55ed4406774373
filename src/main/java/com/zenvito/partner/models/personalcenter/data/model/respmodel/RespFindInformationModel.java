/*
 * Read-only holder of the holder's details and the nested settlement card; there are no setters.
 * Colours and the logo are passed on as strings in whatever form they arrive.
 */
package com.zenvito.partner.models.personalcenter.data.model.respmodel;

import java.io.Serializable;

/**
 * Data of user/findInformation: the holder's name and ID number, the card's colours and bank logo,
 * and the settlement card itself (null while none is bound). Serializable, as ShowDebitAty hands
 * it to AddDebitAty in a Bundle.
 */
public class RespFindInformationModel implements Serializable {
    private String name;
    private String identityNo;
    private String startColour;
    private String endColour;
    private String imgUrl;
    /**
     * The Bundle hand-off serializes this field along with the rest, which is why SettleCardBean
     * also implements Serializable; without that, writing the outer object would throw
     * NotSerializableException.
     */
    private SettleCardBean settleCardBean;

    public String getName() {
        return name;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getStartColour() {
        return startColour;
    }

    public String getEndColour() {
        return endColour;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Callers must null-check this before reading any card field.
     */
    public SettleCardBean getSettleCardBean() {
        return settleCardBean;
    }

    /**
     * The bound settlement card; cardCategory is DEBIT or another (credit) category.
     */
    public static class SettleCardBean implements Serializable {
        private String headBankName;
        private String cardCategory;
        private String bankAccountNo;
        private String bankAccountName;
        private String province;
        private String city;
        private String bankName;

        public String getHeadBankName() {
            return headBankName;
        }

        /**
         * A plain string, so a DEBIT check is a string comparison that is false on null.
         */
        public String getCardCategory() {
            return cardCategory;
        }

        public String getBankAccountNo() {
            return bankAccountNo;
        }

        public String getBankAccountName() {
            return bankAccountName;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
