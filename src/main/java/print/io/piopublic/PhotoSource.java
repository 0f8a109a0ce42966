/*
 * Declares eight constants, with no fields or methods, in ordinal order.
 */
package print.io.piopublic;

public enum PhotoSource {
    PHONE,
    INSTAGRAM,
    FACEBOOK,
    DROPBOX,
    PICASA,
    FLICKR,
    PHOTOBUCKET,
    /**
     * Constants added after this one leave existing ordinals unchanged.
     */
    PRESELECTED;
}
