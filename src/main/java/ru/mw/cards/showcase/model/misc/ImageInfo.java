/*
 * Describes one card image: its URL, pixel size, screen density and orientation. fromCardImage
 * reads the density from the image's ratio string and the orientation from the file name at the
 * end of the URL path. The two nested enums supply the coordinates that ShowcaseOffer uses for its
 * image grid. Orientation.getIndex picks the row, 0 for portrait and 1 for landscape.
 * Density.getValue picks the column, 0 to 2.
 */
package ru.mw.cards.showcase.model.misc;

import android.net.Uri;

import ru.mw.cards.ordering.dto.CardImage;

public class ImageInfo {

    public static ImageInfo fromCardImage(CardImage image) {
        Density density = Density.fromSuffix(image.getRatio());
        String url = image.getUrl();
        Long width = image.getWidth();
        Long height = image.getHeight();
        Orientation orientation = Orientation.fromPath(Uri.parse(url).getLastPathSegment());
        return new ImageInfo(url, width, height, density, orientation);
    }

    private String url;
    private Long width;
    private Long height;
    private Density density;
    private Orientation orientation;

    public ImageInfo(String url, Long width, Long height, Density density, Orientation orientation) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.density = density;
        this.orientation = orientation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageInfo)) return false;

        ImageInfo imageInfo = (ImageInfo) o;

        // Boxed width and height are compared with equals, so two Longs with the same value match
        // even when they are different objects.
        if (getUrl() != null ? !getUrl().equals(imageInfo.getUrl()) : imageInfo.getUrl() != null) return false;
        if (getWidth() != null ? !getWidth().equals(imageInfo.getWidth()) : imageInfo.getWidth() != null) return false;
        if (getHeight() != null ? !getHeight().equals(imageInfo.getHeight()) : imageInfo.getHeight() != null)
            return false;
        if (getDensity() != null ? !getDensity().equals(imageInfo.getDensity()) : imageInfo.getDensity() != null)
            return false;
        //noinspection SimplifiableIfStatement
        if (getOrientation() != imageInfo.getOrientation()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, using the usual multiply-by-31 scheme
        // and 0 for a null field, so equal infos hash alike.
        int result = getUrl() != null ? getUrl().hashCode() : 0;
        result = 31 * result + (getWidth() != null ? getWidth().hashCode() : 0);
        result = 31 * result + (getHeight() != null ? getHeight().hashCode() : 0);
        result = 31 * result + (getDensity() != null ? getDensity().hashCode() : 0);
        result = 31 * result + (getOrientation() != null ? getOrientation().hashCode() : 0);
        return result;
    }

    public Long getHeight() {
        return height;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public Density getDensity() {
        return density;
    }

    public String getUrl() {
        return url;
    }

    public Long getWidth() {
        return width;
    }

    public enum Density {
        HDPI(Density.DensityConstants.HDPI),
        XHDPI(Density.DensityConstants.XHDPI),
        XXHDPI(Density.DensityConstants.XXHDPI);

        private int value;

        Density(int value) {
            this.value = value;
        }

        /**
         * Maps a ratio suffix to a density: "1x" gives HDPI and "2x" gives XHDPI. "3x" and any
         * other string fall through to XXHDPI.
         */
        public static Density fromSuffix(String suffix) {
            Density result;
            switch (suffix) {
                case "1x":
                    result = Density.HDPI;
                    break;
                case "2x":
                    result = Density.XHDPI;
                    break;
                case "3x":
                default:
                    result = Density.XXHDPI;
                    break;
            }
            return result;
        }

        public int getValue() {
            return value;
        }

        /**
         * These are column numbers for the image grid, and they must stay within 0 to 2 because
         * ShowcaseOffer allocates three columns per row.
         */
        public static class DensityConstants {
            public static final int HDPI = 0;
            public static final int XHDPI = 1;
            public static final int XXHDPI = 2;
        }
    }

    /**
     * Each constant keeps its own name string. getName therefore returns "list" for PORTRAIT,
     * unlike the built-in name(), which returns "PORTRAIT".
     */
    public enum Orientation {
        LAND(OrientationConstants.LAND_NAME, Orientation.OrientationConstants.LAND_INDEX),
        PORTRAIT(OrientationConstants.LIST_NAME, Orientation.OrientationConstants.PORTRAIT_INDEX);

        private String name;
        private int index;

        Orientation(String name, int index) {
            this.name = name;
            this.index = index;
        }

        public static Orientation fromPath(String path) {
            Orientation result;
            String[] split = path.split("[@,x,.]+");
            switch (split[0]) {
                case Orientation.OrientationConstants.LIST_NAME:
                    result = PORTRAIT;
                    break;
                case Orientation.OrientationConstants.LAND_NAME:
                default:
                    result = LAND;
                    break;
            }
            return result;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        public static class OrientationConstants {

            public static final String LAND_NAME = "land";
            public static final String LIST_NAME = "list";

            public static final int PORTRAIT_INDEX = 0;
            public static final int LAND_INDEX = 1;
        }
    }
}
