/*
 * Serves contactless card commands one APDU at a time: processApdu asks parseStep to classify each
 * command by its CLA and INS bytes, prepareParser puts a matching parser into the shared parser
 * field, and that parser's result is returned after its log is sent to HCESaveLogService. The step
 * and parser fields persist between calls. That is why the GPO parser can only be built right
 * after SELECT AID, and why it can take the PDOL tag list from that parser. After a GPO, verifyPin
 * may open the CDCVM screen, and each READ RECORD finishes the transaction through activate.
 */
package ru.mw.hce.workflow;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

import com.github.devnied.emvnfccard.utils.TlvUtil;

import fr.devnied.bitlib.BytesUtils;

import org.apache.commons.lang3.StringUtils;

import accounts2.AccountLoaderHolder;
import ru.mw.hce.HCE;
import ru.mw.hce.emvtest.QiwiHCEProvider;
import ru.mw.hce.emvtest.SwEnum;
import ru.mw.hce.log.HCELogTracker;
import ru.mw.hce.log.HCESaveLogService;
import ru.mw.hce.utils.HCEUtil;
import ru.mw.moneyutils.Money;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class HCEWorkflow {

    /**
     * Reloaded from HCE on every GPO; the GPO parser gets its track 2 data, amount and currency
     * from it.
     */
    private HCE.HCECredentials credentials;
    /**
     * Step of the last recognized command. prepareParser assigns it after choosing a parser and
     * leaves it unchanged for UNKNOWN.
     */
    WorkflowStep step;
    /**
     * Parser for the current step; the GPO branch reads it as the SELECT AID parser before
     * replacing it.
     */
    APDUCommandParser parser;
    /**
     * Created on the first verification log and reused afterwards.
     */
    private HCELogTracker logTracker;

    /**
     * Set by parseStep to a description of each command, including the hex CLA/INS of unrecognized
     * ones.
     */
    String logMessage = null;
    Context context;
    private PublishSubject<Observable<Money>> moneySubject;
    private Observable<Money> moneyObservable;
    /**
     * Set to true only in activate and never reset to false after construction.
     */
    boolean started;
    /**
     * In-memory flag written by the GPO listener's setOnline and read by isOnline and verifyPin;
     * the stored flag is read through HCE.isCdcvmVerified instead.
     */
    private boolean cdcvmVerified;

    public HCEWorkflow(Context context) {
        this.context = context;
        this.moneySubject = PublishSubject.create();
        // merge flattens every inner observable that a GPO step pushes into one stream; because a
        // PublishSubject does not replay, subscribers only get inner observables pushed after they
        // subscribe.
        this.moneyObservable = Observable.merge(moneySubject);
        started = false;
        cdcvmVerified = false;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Builds a fresh parser for the given step and then records the step, so nothing carries over
     * between commands except the tag list the GPO branch takes from the SELECT AID parser.
     */
    private void prepareParser(WorkflowStep step) {
        switch (step) {
            case SELECT_PPSE:
                parser = new SelectPPSECommandParser(new SelectPPSEResponseBuilder());
                break;
            case SELECT_AID:
                parser = new SelectAIDCommandParser(new SelectAIDResponseBuilder());
                break;
            case GPO:
                // Loaded before the previous-step check, so credentials is replaced even when no
                // GPO parser gets built.
                credentials = HCE.getCredentials(getContext());

                // The GPO parser needs the PDOL list kept by the SELECT AID parser, so the
                // previous step must be SELECT_AID. If that or the credentials are missing, no
                // parser is set.
                if (parser != null && this.step == WorkflowStep.SELECT_AID && credentials != null) {
                    GPOResponseBuilder gpoResponseBuilder = new GPOResponseBuilder();
                    gpoResponseBuilder.setTrack2Data(credentials.getTrack2Data());

                    // The cast holds because step becomes SELECT_AID only together with a new
                    // SelectAIDCommandParser; its tag list is null if that SELECT AID did not end
                    // in 9000.
                    parser = new GPOCommandParser(gpoResponseBuilder, ((SelectAIDCommandParser) parser).getTagAndLengths(), context);
                    ((GPOCommandParser) parser).setAmount(credentials.getAmount());
                    ((GPOCommandParser) parser).setCurrency(credentials.getCurrency());
                    // Passes this GPO's money observable to the merged stream returned by
                    // getMoneyObservable.
                    moneySubject.onNext(((GPOCommandParser) parser).getMoneyObservable());
                    ((GPOCommandParser) parser).setListener(new GPOCommandParser.GPOListener() {
                        @Override
                        public boolean isOnline() {

                            // Online means the in-memory flag set through setOnline, not the
                            // stored one.
                            return HCEWorkflow.this.isCdcvmVerified();
                        }

                        @Override
                        public boolean isAuthorized() {
                            // Reads the flag stored through HCE, which activate and verifyPin
                            // clear.
                            return HCE.isCdcvmVerified(HCEWorkflow.this.getContext());
                        }

                        @Override
                        public void setOnline(boolean online) {
                            // verifyPin reads this value right after the GPO response is built.
                            HCEWorkflow.this.cdcvmVerified = online;
                        }

                        @Override
                        public void onVerificationComplete(GPOCommandParser.VerificationLog verificationLog) {
                            if (HCEWorkflow.this.logTracker == null) {
                                HCEWorkflow.this.logTracker = new HCELogTracker();
                            }

                            HCEWorkflow.this.logTracker.insertLog(HCEWorkflow.this.context, verificationLog, HCE.getLogTag(HCEWorkflow.this.context));
                        }
                    });
                } else {
                    parser = null;
                }
                break;
            case READ_RECORD:
                parser = new ReadRecordCommandParser(new ReadRecordResponseBuilder());
                break;
            case UNKNOWN:
                // текущий шаг и парсер остаются прежними
                return;
            default:
                parser = null;
                break;
        }

        // Every case except UNKNOWN reaches this line, including a GPO whose parser was cleared. A
        // second GPO straight after a GPO therefore also gets a null parser.
        this.step = step;
    }

    public Observable<Money> getMoneyObservable() {
        return moneyObservable;
    }

    /**
     * Starts the CDCVM screen for each account the loader's observable emits;
     * FLAG_ACTIVITY_NEW_TASK is needed because the context need not be an Activity.
     */
    private void loadAccount() {
        AccountLoaderHolder.getAccountLoader().observeAccounts().subscribe(new Action1<Account>() {
            @Override
            public void call(Account account) {
                final Intent intent = new Intent();
                intent.setAction("ru.mw.action.CDCVM");
                intent.putExtra("fragment", "3");
                intent.putExtra("account", account).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Classifies a command by its first two bytes. For example, 80 A8 00 00 reads as 0x80A8 and
     * maps to GPO, while 00 A4 is split by its data into a PPSE or AID selection.
     */
    private WorkflowStep parseStep(byte[] apduCommand) {
        WorkflowStep step;
        // CLA и INS читаются как одно short-значение
        short claIns = HCEUtil.readShort(apduCommand, (short) 0);
        switch (claIns) {
            case (short) 0x00A4:
                // Data follows the five header bytes. For a four-byte command, length - 5 is -1,
                // and Math.max turns that into an empty array.
                byte[] aidBytes = new byte[Math.max(0, apduCommand.length - 5)];
                HCEUtil.copyBytes(apduCommand, (short) 5, aidBytes, (short) 0, (short) aidBytes.length);
                String aid = StringUtils.replace(BytesUtils.bytesToString(aidBytes), " ", "");

                // Only this exact data string counts as SELECT PPSE; any other SELECT data, even
                // with one byte added, becomes SELECT_AID.
                if (!aid.equals("325041592E5359532E444446303100")) {
                    logMessage = "Received Select AID Command: ";
                    step = WorkflowStep.SELECT_AID;
                } else {
                    logMessage = "Received Select PPSE: ";
                    step = WorkflowStep.SELECT_PPSE;
                }
                break;
            case (short) 0x80A8:
                logMessage = "Received Get Processing Options: ";
                step = WorkflowStep.GPO;
                break;
            case (short) 0x00B2:
                logMessage = "Received READ RECORD Command: ";
                step = WorkflowStep.READ_RECORD;
                break;
            default:
                String message = "Unknown CLA_INS: [";
                // Splits claIns back into its CLA and INS bytes for printing.
                message += TlvUtil.prettyPrintHex(new byte[]{(byte) (claIns >> 8), (byte) claIns});
                message += "]\n";
                logMessage = message;
                step = WorkflowStep.UNKNOWN;
                break;
        }

        return step;
    }

    /**
     * The step is parsed first because prepareParser compares it with the previous step before
     * overwriting it.
     */
    private void handleCommand(byte[] apduCommand) {
        final WorkflowStep step = parseStep(apduCommand);
        prepareParser(step);
    }

    /**
     * Sends the current parser's log to HCESaveLogService; processApdu calls this only when a
     * parser exists.
     */
    private void saveLog() {
        final Intent intent = new Intent(getContext(), HCESaveLogService.class);
        intent.putExtra("log", parser.getLog());
        getContext().startService(intent);
    }

    /**
     * Runs after each GPO response. If the listener reported online and no verification is stored,
     * an exception is logged and loadAccount opens the CDCVM screen. If a verification is stored,
     * it is logged and cleared, so it covers one GPO only.
     */
    private void verifyPin() {

        if (cdcvmVerified) {
            if (!HCE.isCdcvmVerified(getContext())) {
                Utils.logException(new QiwiHCEProvider.HCECredentialsException("OPEN PIN on GPO"));
                loadAccount();
            } else {
                Utils.logException(new QiwiHCEProvider.HCECredentialsException("BYPASS PIN on GPO cause CDCVM Verified"));
                HCE.setCdcvmVerified(getContext(), false);
            }
        }
    }

    private void onReadRecordDone() {
        activate();
    }

    /**
     * Commands shorter than the four-byte header get 6D00 without touching step or parser.
     */
    public byte[] processApdu(byte[] apduCommand) {
        // заголовок APDU: CLA, INS, P1, P2
        if (apduCommand == null || apduCommand.length < 4) {
            return SwEnum.SW_6D00.toBytes();
        }
        handleCommand(apduCommand);
        byte[] response;
        // UNKNOWN leaves step and parser as they were, so an unrecognized command that follows a
        // recognized one goes to the previous parser. 6D00 comes back only when no step was ever
        // set or the parser was cleared.
        if (step == null || step == WorkflowStep.UNKNOWN || parser == null) {
            response = SwEnum.SW_6D00.toBytes();

        }
        else {
            response = parser.process(apduCommand);
            // Saved after process so the log holds this command and, where the parser records it,
            // its response.
            saveLog();

            // The GPO parser's listener may change cdcvmVerified during process, so verifyPin must
            // run after it.
            if (step == WorkflowStep.GPO) verifyPin();
            if (step == WorkflowStep.READ_RECORD) onReadRecordDone();
        }
        return response;
    }

    /**
     * Marks the workflow started, reports the finished transaction to HCE and clears the stored
     * CDCVM flag, so a later GPO's isAuthorized sees false.
     */
    private void activate() {
        started = true;
        HCE.onTransactionFinished(context);
        HCE.setCdcvmVerified(getContext(), false);
    }

    public boolean isCdcvmVerified() {
        return cdcvmVerified;
    }

    public boolean isStarted() {
        return started;
    }

    public enum WorkflowStep {
        SELECT_PPSE,
        SELECT_AID,
        GPO,
        READ_RECORD,
        UNKNOWN;
    }
}
