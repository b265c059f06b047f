package device3;

/**
 * Marks the per-connection device service a {@link DeviceConnection} holds.
 */
public interface DeviceService {

}
