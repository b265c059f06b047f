/*
 * Reports acquired and complete flags, a boxed quality score, and a capture status.
 */
package fingerprint;

public interface FingerprintTemplate {
    
    boolean isAcquired();
    
    boolean isComplete();

    Integer getQualityScore(); 

    CaptureStatus getCaptureStatus();
}
