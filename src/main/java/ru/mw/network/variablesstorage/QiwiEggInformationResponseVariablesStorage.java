/*
 * Receives one egg's details through setEggInfo and exposes the amount, comment, creation date and
 * a state derived from the numeric code. getState maps codes 10, 50, 60, 61, 100 and 150 to fixed
 * EggState values and any other code to UNKNOWN.
 */
package ru.mw.network.variablesstorage;

import java.util.Date;

import ru.mw.moneyutils.Money;
import ru.mw.objects.EggReport;
import ru.mw.qiwiwallet.networking.network.api.xml.QiwiEggInformationRequest;

public class QiwiEggInformationResponseVariablesStorage implements QiwiEggInformationRequest.QiwiEggInformationResponseVariables {
    private Money amount;
    private String comment;
    private Date createDate;
    /**
     * Primitive int, so setEggInfo unboxes the Integer argument and throws NullPointerException if
     * it is null.
     */
    private int stateCode;
    private Date closeDate;
    private Date expireDate;
    private String key;
    private Long id;

    public Money getAmount() {
        return amount;
    }

    public String getComment() {
        return comment;
    }

    public Date getCreateDate() {
        return createDate;
    }

    /**
     * Recomputed on each call. For example, code 61 gives ACTIVATED_BY_ISSUER and 42 gives
     * UNKNOWN. Before setEggInfo the code is 0, which also gives UNKNOWN.
     */
    public EggReport.EggState getState() {
        EggReport.EggState result;
        switch (stateCode) {
            case 10: {
                result = EggReport.EggState.NOT_ACTIVATED;
                break;
            }
            case 50: {
                result = EggReport.EggState.NOT_FINISHED;
                break;
            }
            case 60: {
                result = EggReport.EggState.OK;
                break;
            }
            case 61: {
                result = EggReport.EggState.ACTIVATED_BY_ISSUER;
                break;
            }
            case 100: {
                result = EggReport.EggState.ERROR;
                break;
            }
            case 150: {
                result = EggReport.EggState.EXPIRED;
                break;
            }
            default: {
                result = EggReport.EggState.UNKNOWN;
                break;
            }
        }
        return result;
    }

    @Override
    public void setEggInfo(Long id, String key, Money amount, Integer stateCode, String comment, Date createDate, Date closeDate, Date expireDate) {
        this.id = id;
        this.key = key;
        this.amount = amount;
        this.stateCode = stateCode;
        this.comment = comment;
        this.createDate = createDate;
        this.closeDate = closeDate;
        this.expireDate = expireDate;
    }

    @Override
    public void deleteStaleRows() {
    }
}
