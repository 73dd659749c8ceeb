package yx.parrot.im;

/** The attribute arrays of the app's custom views (declare-styleable in res/values/ui-base.xml). */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class Styleable {
        public static final int[] ShanliaoRecordPlayView = R.styleable.ShanliaoRecordPlayView;
        public static final int[] UploadImageView = R.styleable.UploadImageView;

        private Styleable() {
        }
    }

    public static final class SearchBarStyleable {
        public static final int[] UploadImageView = R.styleable.UploadImageView;
        public static final int[] CustomRoundImage = R.styleable.CustomRoundImage;
        public static final int[] SearchBar = R.styleable.SearchBar;
        public static final int[] RoundedImageView = R.styleable.RoundedImageView;

        private SearchBarStyleable() {
        }
    }
}
