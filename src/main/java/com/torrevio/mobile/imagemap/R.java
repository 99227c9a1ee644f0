package com.torrevio.mobile.imagemap;

public final class R {
	
	public static final class id {
		public static final int fill = 0x7f0a0009;
		public static final int stroke = 0x7f0a000a;
	}
	
	public static final class attr {
		public static final int map = 0x7f010061;
		public static final int selectionColor = 0x7f01005f;
		public static final int selectionPadding = 0x7f010062;
		public static final int selectionStrokeWidth = 0x7f010060;
		public static final int selectionType = 0x7f01005e;
	}

	public static final class styleable {
		
		public static final int ImageMap[] = {
			0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062
		};
		public static final int ImageMap_map = 3;
		public static final int ImageMap_selectionColor = 1;
		public static final int ImageMap_selectionPadding = 4;
		public static final int ImageMap_selectionStrokeWidth = 2;
		public static final int ImageMap_selectionType = 0;
	}
}
