/*
 * Turns each egg entry of a history response into an EggReport and appends it to an in-memory list
 * in the order addEgg is called. Each state code maps to an EggState with the same table as the
 * single-egg storage, and unknown codes become UNKNOWN. The guid becomes the report key.
 */
package ru.mw.network.variablesstorage;

import java.util.ArrayList;
import java.util.Date;

import ru.mw.moneyutils.Money2;
import ru.mw.objects.EggReport;
import ru.mw.qiwiwallet.networking.network.api.xml.QiwiEggsHistoryRequest;

public class QiwiEggsHistoryResponseVariablesStorage implements QiwiEggsHistoryRequest.QiwiEggsHistoryResponseVariables {
    private ArrayList<EggReport> eggReports = new ArrayList<>();

    /**
     * Returns the live list of reports, not a copy.
     */
    public ArrayList<EggReport> getEggReports() {
        return eggReports;
    }

    @Override
    public void addEgg(Long id, Money2 amount, String comment, Integer stateCode, Date createDate, Date closeDate, String guid, String recipient) {
        EggReport report = new EggReport();
        // The id is stored as text. A null id throws NullPointerException here before anything is
        // added.
        report.setId(id.toString());
        report.setAmount(amount);
        report.setComment(comment);

        // Switching on the Integer unboxes it, so a null code throws NullPointerException. For
        // example, 150 gives EXPIRED and 7 gives UNKNOWN.
        switch (stateCode) {
            case 10: {
                report.setState(EggReport.EggState.NOT_ACTIVATED);
                break;
            }
            case 50: {
                report.setState(EggReport.EggState.NOT_FINISHED);
                break;
            }
            case 60: {
                report.setState(EggReport.EggState.OK);
                break;
            }
            case 61: {
                report.setState(EggReport.EggState.ACTIVATED_BY_ISSUER);
                break;
            }
            case 100: {
                report.setState(EggReport.EggState.ERROR);
                break;
            }
            case 150: {
                report.setState(EggReport.EggState.EXPIRED);
                break;
            }
            default: {
                report.setState(EggReport.EggState.UNKNOWN);
                break;
            }
        }

        report.setCreateDate(createDate);
        report.setCloseDate(closeDate);
        report.setKey(guid);
        report.setRecipient(recipient);
        eggReports.add(report);
    }

    @Override
    public void deleteStaleRows() {
    }
}
