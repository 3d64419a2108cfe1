/*
 * Error hierarchy for the app: each nested subclass fixes a message and a numeric code, exposed
 * through getMessage and getCode, while the base reports code 0. Because it extends Throwable but
 * neither Exception nor RuntimeException, Java treats it as a checked type. Most subclasses keep a
 * shared INSTANCE built when their class loads; the QR and verification errors hold their text and
 * code in per-object fields instead.
 */
package app.error;

public abstract class AppException
extends Throwable {
    public AppException() {
    }

    /**
     * The int argument is ignored; each subclass that calls this passes 0 and ends up in the
     * no-arg constructor.
     */
    public AppException(int marker) {
        this();
    }

    /**
     * Default for subclasses that do not override it, here UnspecifiedException and
     * GenericException.
     */
    public int getCode() {
        return 0;
    }

    /**
     * Sets neither message nor code, so getMessage returns null and getCode returns 0.
     */
    public static final class UnspecifiedException
            extends AppException {
    }

    public static final class GenericException
            extends AppException {
        /**
         * A Throwable records its stack trace when constructed, so throwing this shared object
         * reports the trace of class loading, not of the throw site.
         */
        public static final GenericException INSTANCE = new GenericException();

        public GenericException() {
            super(0);
        }
    }

    public static final class InvalidQrCodeException
            extends AppException {
        /**
         * Instance fields, unlike the static ones in the later subclasses, so each new object
         * carries its own copy, and there is no INSTANCE.
         */
        public final String message = "Invalid qr code, please try again.";
        public final int code = 2010;

        public InvalidQrCodeException() {
            super(0);
        }

        @Override
        public String getMessage() {
            return this.message;
        }

        @Override
        public int getCode() {
            return this.code;
        }
    }

    public static final class UnverifiedInfoException
            extends AppException {
        public final String message = "The provided information cannot be verified";
        public final int code = 1040;

        public UnverifiedInfoException() {
            super(0);
        }

        @Override
        public String getMessage() {
            return this.message;
        }

        @Override
        public int getCode() {
            return this.code;
        }
    }

    public static final class ImageUploadException
            extends AppException {
        public static final ImageUploadException INSTANCE = new ImageUploadException();
        /**
         * Codes fall into two ranges: 1010 to 1040 for license, session and verification errors,
         * and 2001 and 2010 for upload and QR failures; getCode is how callers read them.
         */
        public static final String message = "Image could not be uploaded";
        public static final int code = 2001;

        public ImageUploadException() {
            super(0);
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public int getCode() {
            return code;
        }
    }

    public static final class InvalidSessionStateException
            extends AppException {
        /**
         * Same shared-instance rule as GenericException: the reported stack trace is from where
         * this class first loaded.
         */
        public static final InvalidSessionStateException INSTANCE = new InvalidSessionStateException();
        public static final String message = "The Session state is invalid, please restart workflow";
        public static final int code = 1021;

        public InvalidSessionStateException() {
            super(0);
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public int getCode() {
            return code;
        }
    }

    public static final class InvalidSessionException
            extends AppException {
        public static final InvalidSessionException INSTANCE = new InvalidSessionException();
        public static final String message = "The Session is invalid, please restart workflow";
        public static final int code = 1020;

        public InvalidSessionException() {
            super(0);
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public int getCode() {
            return code;
        }
    }

    public static final class NotStartedError
            extends AppException {
        public static final NotStartedError INSTANCE = new NotStartedError();
        public static final String message = "The Session has not been signed in, please start workflow";
        public static final int code = 1022;

        public NotStartedError() {
            super(0);
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public int getCode() {
            return code;
        }
    }

    public static final class EmptyLicenseException
            extends AppException {
        public static final EmptyLicenseException INSTANCE = new EmptyLicenseException();
        /**
         * One message and one code, 1011, cover both an empty and a null key, one above the 1010
         * of InvalidLicenseException.
         */
        public static final String message = "Invalid License key: Key is empty or null";
        public static final int code = 1011;

        public EmptyLicenseException() {
            super(0);
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public int getCode() {
            return code;
        }
    }

    public static final class InvalidLicenseException
            extends AppException {
        public static final InvalidLicenseException INSTANCE = new InvalidLicenseException();
        public static final String message = "Invalid License key";
        public static final int code = 1010;

        public InvalidLicenseException() {
            super(0);
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public int getCode() {
            return code;
        }
    }
}
