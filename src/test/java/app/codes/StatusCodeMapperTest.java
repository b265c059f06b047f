package app.codes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StatusCodeMapperTest {

    @Test
    public void everyDeviceStatusKeepsItsNameForDart() {
        for (device3.StatusCode status : device3.StatusCode.values()) {
            assertEquals(status.name(), StatusCodeMapper.fromStatus(status).name());
        }
    }
}
