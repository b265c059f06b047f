/*
 * Exposes a count, per-index X and Y values, and a template format.
 */
package fingerprint;

public interface FingerprintImage {
    
    int getCount();
    
    int getX(int index);
    int getY(int index);
    
    TemplateFormat getFormat();
}
