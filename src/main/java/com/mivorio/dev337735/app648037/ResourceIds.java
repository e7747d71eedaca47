package com.mivorio.dev337735.app648037;

public final class ResourceIds {
    public static final class StyleableAttrs {
        /**
         * Indices: 0 fixedSides, 1 heightRatio, 2 ratioParent, 3 widthRatio.
         */
        public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
    }
}
