/*
 * Handles Bluetooth reader pairing commands from Flutter by writing lock schedules to two device
 * connections, a primary and a backup. Pairing writes a lock-named config to the backup and then
 * binds a reader-named config on the primary; unpairing clears the backup and then deletes the
 * matching schedule on the primary. In both cases a stage flag records that the backup was
 * changed, so a failure in the later primary step triggers a compensating write to the backup.
 * Device failures map to their own status codes, while interruptions get the generic code.
 */
package app.flutter.bridge;

import android.util.Log;

import app.holder2.ClientHolder;
import app.lock.model.LockConfig;
import app.result2.EmptyResult;
import app.result2.ErrorResult;
import app.result2.Result;
import app.result2.ValueResult;
import io.flutter.plugin.common.MethodCall;
import device3.DeviceConnection;
import device3.DeviceStateException;
import app.codes.StatusCodeMapper;
import app.codes.StatusCode;

public class PeripheralHandler implements CommandHandler {
    private static final String TAG = "FlutterArgoPeripheralService";

    /**
     * Both connections must be set before any command, because neither is checked for null.
     */
    private DeviceConnection peripheral;
    private DeviceConnection backupPeripheral;

    public void setPeripheral(DeviceConnection peripheral) {
        this.peripheral = peripheral;
    }

    public void setBackupPeripheral(DeviceConnection backupPeripheral) {
        this.backupPeripheral = backupPeripheral;
    }

    @Override
    public Result handleCommand(MethodCall action) {
        if (action.method.equals("ARGO_SDK_PERIPHERAL_pairBtReader")) {
            return pairBtReader(action);

        } else if (action.method.equals("ARGO_SDK_PERIPHERAL_unpairBtReader")) {
            return unpairBtReader(action);
        }
        return new EmptyResult();
    }

    // Pairs on the backup peripheral first; if the later bind fails, that pairing is undone.
    private Result pairBtReader(MethodCall action) {
        boolean stage1 = false;
        try {
            String btReaderName = (String) action.argument("btReaderName");
            String btLockName = (String) action.argument("btLockName");

            // A fresh schedule from the primary is renamed to the lock name before it is written
            // to the backup.
            LockConfig config = peripheral.getScheduleManager().newSchedule();
            LockConfig enlistedLockConfig = ClientHolder.getInstance().getSettingsStore()
                    .newTimeSlotBuilder(config)
                    .withName(btLockName)
                    .build();
            // The config returned by the backup, not the one sent, is the base for the primary's
            // binding.
            LockConfig pairedLockConfig = backupPeripheral.getScheduleManager().updateSchedule(enlistedLockConfig);

            // Set only after the backup write succeeds, so a failure while building or adding on
            // the primary triggers rollback, while an earlier failure does not.
            stage1 = true;
            LockConfig boundLockConfig = ClientHolder.getInstance().getSettingsStore()
                    .newTimeSlotBuilder(pairedLockConfig)
                    .withName(btReaderName)
                    .build();
            peripheral.getScheduleManager().addSchedule(boundLockConfig);

        } catch (DeviceStateException | InterruptedException e) {
            if (stage1) {
                try {
                    // If clear() also fails, its status is returned with the original exception's
                    // message, and the original status is not reported.
                    backupPeripheral.getScheduleManager().clear();
                } catch (DeviceStateException e1) {
                    Log.w(TAG, e.getMessage(), e1);
                    StatusCode code = StatusCodeMapper.fromStatus(e1.getStatus());
                    return new ErrorResult(code.name(), e.getMessage(), null);
                } catch (InterruptedException e2) {
                    Log.w(TAG, e.getMessage(), e2);
                    return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
                }
            }
            Log.w(TAG, e.getMessage(), e);
            // The multi-catch variable has only a common supertype, so a cast is needed to read
            // the device status.
            if (e instanceof DeviceStateException) {
                DeviceStateException deviceStateException = (DeviceStateException) e;
                StatusCode code = StatusCodeMapper.fromStatus(deviceStateException.getStatus());
                return new ErrorResult(code.name(), e.getMessage(), null);
            }
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        }
        return new ValueResult(null);
    }

    private Result unpairBtReader(MethodCall action) {
        String btLockName = (String) action.argument("btLockName");


        // Built before the try so that it stays available for restoring the backup if the delete
        // on the primary fails.
        LockConfig preUnpairLockConfig = peripheral.getScheduleManager().newSchedule();
        LockConfig enlistedLockConfig = ClientHolder.getInstance().getSettingsStore()
                .newTimeSlotBuilder(preUnpairLockConfig)
                .withName(btLockName)
                .build();
        boolean stage1 = false;
        try {
            // The backup's config is read before clearing, since its credential identifies the
            // schedule to delete on the primary.
            LockConfig backupLockConfig = backupPeripheral.getScheduleManager().newSchedule();

            this.backupPeripheral.getScheduleManager().clear();

            // From here on the backup is empty, so a failed delete on the primary is undone by
            // writing the lock-named config back to the backup.
            stage1 = true;
            peripheral.getScheduleManager().deleteSchedule(backupLockConfig.getCredential());

        } catch (DeviceStateException | InterruptedException e) {
            if (stage1) {
                try {
                    // Restoring uses the config built from the primary's new schedule, not the
                    // backup's earlier one.
                    this.backupPeripheral.getScheduleManager().updateSchedule(enlistedLockConfig);
                } catch (DeviceStateException e1) {
                    Log.w(TAG, e.getMessage(), e1);
                    StatusCode code = StatusCodeMapper.fromStatus(e1.getStatus());
                    return new ErrorResult(code.name(), e.getMessage(), null);
                } catch (InterruptedException e2) {
                    Log.w(TAG, e.getMessage(), e2);
                    return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
                }
            }
            Log.w(TAG, e.getMessage(), e);
            if (e instanceof DeviceStateException) {
                DeviceStateException deviceStateException = (DeviceStateException) e;
                StatusCode code = StatusCodeMapper.fromStatus(deviceStateException.getStatus());
                return new ErrorResult(code.name(), e.getMessage(), null);
            }

            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        }
        return new ValueResult(null);
    }
}
