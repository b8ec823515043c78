/*
 * Fifty-six public static final int arrays, named attrIds01 to attrIds56, make up the whole class,
 * and it has no methods that read them. Within every array the values are distinct and strictly
 * ascending. Values fall in two bands, one near 16.8 million and one near 2.13 billion, so
 * smaller-band entries always come first. Many values recur across arrays, often at different
 * indices. Each initializer builds its own array, so editing one array never changes another.
 */
package app.res;

/**
 * The class is final and declares only static fields, so nothing here needs an instance; final
 * fixes which array each field refers to.
 */
public final class StyleableAttrs {
    /**
     * Eight entries, three from the smaller band first. An index means something only within this
     * array: inserting a value between 16844096 and 2130968970 to keep ascending order would move
     * 2130968970 from index 3 to index 4.
     */
    public static final int[] attrIds01 = {
            16842964,
            16843919,
            16844096,
            2130968970,
            2130968997,
            2130969242,
            2130969243,
            2130969551,
    };
    public static final int[] attrIds02 = {
            2130969238,
            2130969239,
            2130969240,
    };
    /**
     * Twelve entries, all in the larger band, so index 0 holds 2130968648 and index 11 holds
     * 2130969750.
     */
    public static final int[] attrIds03 = {
            2130968648,
            2130968658,
            2130968659,
            2130968661,
            2130968662,
            2130968663,
            2130969094,
            2130969095,
            2130969329,
            2130969391,
            2130969749,
            2130969750,
    };
    /**
     * Nine entries; only index 0, 16843065, comes from the smaller band.
     */
    public static final int[] attrIds04 = {
            16843065,
            2130969084,
            2130969118,
            2130969341,
            2130969505,
            2130969507,
            2130969725,
            2130969728,
            2130969730,
    };
    /**
     * Twelve entries; its first two, 2130968656 and 2130968970, are also the first two of
     * attrIds38.
     */
    public static final int[] attrIds05 = {
            2130968656,
            2130968970,
            2130969014,
            2130969015,
            2130969016,
            2130969017,
            2130969018,
            2130969087,
            2130969383,
            2130969405,
            2130969407,
            2130969408,
    };
    /**
     * Two entries. 16843072 sits at index 1 here, index 1 in attrIds08 and index 5 in attrIds56,
     * so a shared value does not imply a shared position.
     */
    public static final int[] attrIds06 = {
            16843072,
            2130969134,
    };
    /**
     * Twenty-two entries ending with 2130969498 and 2130969501. The seven entries just before that
     * pair equal attrIds22, in the same order.
     */
    public static final int[] attrIds07 = {
            16843039,
            16843040,
            16843840,
            2130968656,
            2130968670,
            2130968671,
            2130968672,
            2130968673,
            2130968674,
            2130968676,
            2130968677,
            2130968678,
            2130969073,
            2130969286,
            2130969287,
            2130969288,
            2130969405,
            2130969407,
            2130969408,
            2130969411,
            2130969498,
            2130969501,
    };
    /**
     * Thirteen entries. Its run from 2130968874 to 2130968880 skips 2130968876 and 2130968879,
     * which attrIds46 does include, so the two arrays share values but not indices.
     */
    public static final int[] attrIds08 = {
            16843071,
            16843072,
            2130968715,
            2130968716,
            2130968717,
            2130968719,
            2130968720,
            2130968721,
            2130968874,
            2130968875,
            2130968877,
            2130968878,
            2130968880,
    };
    /**
     * Forty-two entries, seven from the smaller band and thirty-five from the larger, making this
     * the second longest array after attrIds54.
     */
    public static final int[] attrIds09 = {
            16842804,
            16842901,
            16842904,
            16842923,
            16843039,
            16843087,
            16843237,
            2130968742,
            2130968743,
            2130968747,
            2130968748,
            2130968750,
            2130968751,
            2130968752,
            2130968754,
            2130968755,
            2130968756,
            2130968757,
            2130968758,
            2130968759,
            2130968760,
            2130968765,
            2130968766,
            2130968767,
            2130968769,
            2130968784,
            2130968785,
            2130968786,
            2130968787,
            2130968788,
            2130968789,
            2130968790,
            2130968986,
            2130969085,
            2130969098,
            2130969103,
            2130969476,
            2130969498,
            2130969501,
            2130969509,
            2130969658,
            2130969673,
    };
    /**
     * Seven entries. 2130969495 and 2130969520 also occur in attrIds26, at indices 4 and 6 here
     * and at 1 and 2 there.
     */
    public static final int[] attrIds10 = {
            2130968741,
            2130968761,
            2130968762,
            2130968763,
            2130969495,
            2130969518,
            2130969520,
    };
    public static final int[] attrIds11 = {
            2130969119,
            2130969121,
            2130969122,
    };
    public static final int[] attrIds12 = {
            2130968780,
            2130968783,
    };
    public static final int[] attrIds13 = {
            2130968781,
            2130969317,
            2130969496,
    };
    /**
     * Twenty-three entries, none from the smaller band; 2130968999 through 2130969006 form an
     * unbroken run of eight.
     */
    public static final int[] attrIds14 = {
            2130968795,
            2130968796,
            2130968797,
            2130968881,
            2130968999,
            2130969000,
            2130969001,
            2130969002,
            2130969003,
            2130969004,
            2130969005,
            2130969006,
            2130969013,
            2130969068,
            2130969332,
            2130969483,
            2130969485,
            2130969552,
            2130969698,
            2130969700,
            2130969701,
            2130969708,
            2130969712,
    };
    public static final int[] attrIds15 = {
            2130969176,
            2130969177,
    };
    public static final int[] attrIds16 = {
            2130968794,
            2130968970,
            2130969007,
            2130969085,
            2130969509,
            2130969514,
    };
    public static final int[] attrIds17 = {
            2130968668,
            2130968669,
    };
    public static final int[] attrIds18 = {
            16842766,
            2130968656,
            2130968657,
            2130968682,
            2130968970,
            2130968986,
            2130969019,
            2130969020,
            2130969085,
            2130969096,
            2130969331,
            2130969452,
            2130969476,
            2130969498,
            2130969501,
            2130969509,
            2130969745,
    };
    /**
     * A single entry, equal to index 0 of attrIds17. Its only valid index is 0; reading index 1
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrIds19 = {
            2130968668,
    };
    public static final int[] attrIds20 = {
            2130969151,
            2130969246,
    };
    public static final int[] attrIds21 = {
            16843017,
            16843264,
            2130969069,
    };
    /**
     * The same seven values, in the same order, as the run inside attrIds07 just ahead of
     * 2130969498. 2130969405 and 2130969411 also appear in attrIds39.
     */
    public static final int[] attrIds22 = {
            2130969286,
            2130969287,
            2130969288,
            2130969405,
            2130969407,
            2130969408,
            2130969411,
    };
    public static final int[] attrIds23 = {
            2130969116,
            2130969120,
    };
    public static final int[] attrIds24 = {
            16843296,
            2130969515,
            2130969516,
    };
    /**
     * Twenty-one entries, six from the smaller band. 16843191 to 16843194 sit at indices 1 to 4
     * here and open attrIds28 at indices 0 to 3.
     */
    public static final int[] attrIds25 = {
            16842964,
            16843191,
            16843192,
            16843193,
            16843194,
            16843237,
            2130968656,
            2130968657,
            2130968890,
            2130968970,
            2130969097,
            2130969099,
            2130969100,
            2130969101,
            2130969104,
            2130969105,
            2130969476,
            2130969498,
            2130969501,
            2130969553,
            2130969554,
    };
    public static final int[] attrIds26 = {
            2130968740,
            2130969495,
            2130969520,
    };
    public static final int[] attrIds27 = {
            16843277,
            2130968915,
            2130968916,
            2130968917,
            2130968918,
            2130969390,
            2130969462,
            2130969776,
            2130969777,
            2130969778,
    };
    public static final int[] attrIds28 = {
            16843191,
            16843192,
            16843193,
            16843194,
            2130969132,
            2130969144,
            2130969145,
            2130969152,
            2130969153,
            2130969157,
    };
    public static final int[] attrIds29 = {
            16843237,
            2130968718,
            2130968742,
            2130968744,
            2130968745,
            2130968746,
            2130968747,
            2130969476,
            2130969498,
            2130969501,
            2130969547,
            2130969553,
            2130969554,
    };
    public static final int[] attrIds30 = {
            2130968713,
            2130968733,
            2130969746,
    };
    public static final int[] attrIds31 = {
            2130968938,
            2130968940,
            2130968941,
            2130968943,
            2130969168,
    };
    /**
     * Equals attrIds30 with 2130968733 removed, so 2130969746 sits at index 1 here but index 2
     * there. The same value is the only entry of attrIds49.
     */
    public static final int[] attrIds32 = {
            2130968713,
            2130969746,
    };
    /**
     * Just the pair 2130969498 and 2130969501. Wherever the second value appears in this class,
     * the first sits directly before it. attrIds37 holds the first without the second.
     */
    public static final int[] attrIds33 = {
            2130969498,
            2130969501,
    };
    /**
     * attrIds34 and attrIds35 differ only at index 0, 16843958 here versus 16842804 there; indices
     * 1 and 2 hold the same values in both.
     */
    public static final int[] attrIds34 = {
            16843958,
            16844159,
            2130969245,
    };
    public static final int[] attrIds35 = {
            16842804,
            16844159,
            2130969245,
    };
    public static final int[] attrIds36 = {
            2130969264,
            2130969266,
            2130969383,
            2130969562,
            2130969699,
    };
    public static final int[] attrIds37 = {
            16843093,
            16843097,
            16843173,
            2130969285,
            2130969498,
    };
    /**
     * Fourteen entries, all in the larger band, sharing indices 0 and 1 with attrIds05. 2130969157
     * also appears in attrIds28 and attrIds40.
     */
    public static final int[] attrIds38 = {
            2130968656,
            2130968970,
            2130969130,
            2130969131,
            2130969136,
            2130969137,
            2130969141,
            2130969142,
            2130969143,
            2130969155,
            2130969156,
            2130969157,
            2130969166,
            2130969336,
    };
    public static final int[] attrIds39 = {
            2130969078,
            2130969139,
            2130969337,
            2130969405,
            2130969411,
    };
    public static final int[] attrIds40 = {
            16842931,
            16842964,
            16842973,
            16843039,
            2130968685,
            2130968940,
            2130968941,
            2130968959,
            2130968970,
            2130969078,
            2130969131,
            2130969133,
            2130969135,
            2130969136,
            2130969137,
            2130969138,
            2130969143,
            2130969144,
            2130969145,
            2130969146,
            2130969147,
            2130969148,
            2130969149,
            2130969150,
            2130969154,
            2130969157,
            2130969158,
            2130969336,
            2130969498,
            2130969501,
            2130969556,
            2130969557,
            2130969558,
            2130969559,
            2130969720,
    };
    public static final int[] attrIds41 = {
            2130969317,
    };
    public static final int[] attrIds42 = {
            2130969342,
            2130969748,
    };
    public static final int[] attrIds43 = {
            2130969125,
    };
    public static final int[] attrIds44 = {
            2130968675,
    };
    /**
     * Ten entries covering 2130968885 through 2130968895 except 2130968890, which appears in
     * attrIds25 instead.
     */
    public static final int[] attrIds45 = {
            2130968885,
            2130968886,
            2130968887,
            2130968888,
            2130968889,
            2130968891,
            2130968892,
            2130968893,
            2130968894,
            2130968895,
    };
    /**
     * Eleven entries. 2130968874 through 2130968880 run unbroken at indices 0 to 6, followed by
     * 2130969498, 2130969501, 2130969553 and 2130969554.
     */
    public static final int[] attrIds46 = {
            2130968874,
            2130968875,
            2130968876,
            2130968877,
            2130968878,
            2130968879,
            2130968880,
            2130969498,
            2130969501,
            2130969553,
            2130969554,
    };
    public static final int[] attrIds47 = {
            16842766,
            16842788,
            16843078,
            16843486,
            16843487,
            2130969076,
            2130969077,
            2130969164,
            2130969165,
            2130969681,
            2130969682,
            2130969683,
            2130969684,
            2130969685,
            2130969689,
            2130969690,
            2130969691,
            2130969695,
            2130969725,
            2130969726,
            2130969727,
            2130969729,
    };
    public static final int[] attrIds48 = {
            16843039,
            2130968612,
            2130968632,
            2130968653,
            2130968656,
            2130968657,
            2130968970,
            2130969327,
    };
    public static final int[] attrIds49 = {
            2130969746,
    };
    public static final int[] attrIds50 = {
            16842754,
            16842994,
            16843087,
    };
    /**
     * Twenty-six entries, all in the larger band. 2130969581 through 2130969602 fill indices 0 to
     * 21 without gaps. Then come 2130969604, 2130969606, 2130969607 and 2130969608 at indices 22
     * to 25, so 2130969603 and 2130969605 are absent.
     */
    public static final int[] attrIds51 = {
            2130969581,
            2130969582,
            2130969583,
            2130969584,
            2130969585,
            2130969586,
            2130969587,
            2130969588,
            2130969589,
            2130969590,
            2130969591,
            2130969592,
            2130969593,
            2130969594,
            2130969595,
            2130969596,
            2130969597,
            2130969598,
            2130969599,
            2130969600,
            2130969601,
            2130969602,
            2130969604,
            2130969606,
            2130969607,
            2130969608,
    };
    /**
     * Sixteen entries: twelve from the smaller band, then four from the larger, beginning with
     * 2130969057 at index 12.
     */
    public static final int[] attrIds52 = {
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130969057,
            2130969066,
            2130969613,
            2130969668,
    };
    public static final int[] attrIds53 = {
            2130969663,
    };
    /**
     * The longest array, at sixty-seven entries with valid indices 0 to 66. Seven smaller-band
     * values come first, then sixty larger-band ones. Counting the runs gives 2130969498 at index
     * 57 and 2130969501 at index 58.
     */
    public static final int[] attrIds54 = {
            16842766,
            16842906,
            16843039,
            16843071,
            16843088,
            16843095,
            16843098,
            2130968689,
            2130968690,
            2130968691,
            2130968692,
            2130968693,
            2130968694,
            2130968695,
            2130968696,
            2130968697,
            2130968698,
            2130968699,
            2130968896,
            2130968897,
            2130968898,
            2130968899,
            2130968900,
            2130968901,
            2130968978,
            2130968979,
            2130968980,
            2130968981,
            2130968982,
            2130968983,
            2130968989,
            2130968990,
            2130968991,
            2130968992,
            2130968993,
            2130968994,
            2130968995,
            2130968998,
            2130969080,
            2130969081,
            2130969082,
            2130969083,
            2130969088,
            2130969089,
            2130969090,
            2130969091,
            2130969415,
            2130969416,
            2130969417,
            2130969418,
            2130969419,
            2130969429,
            2130969430,
            2130969431,
            2130969448,
            2130969449,
            2130969450,
            2130969498,
            2130969501,
            2130969539,
            2130969540,
            2130969541,
            2130969542,
            2130969543,
            2130969566,
            2130969567,
            2130969568,
    };
    /**
     * Three entries. 16842804 leads here, just as it does in attrIds09, attrIds35 and attrIds56.
     */
    public static final int[] attrIds55 = {
            16842804,
            2130968984,
            2130968985,
    };
    /**
     * The last array, eight entries: seven from the smaller band, then 2130968656, which lands
     * last because of ascending order.
     */
    public static final int[] attrIds56 = {
            16842804,
            16842904,
            16842965,
            16842998,
            16843071,
            16843072,
            16843087,
            2130968656,
    };
}
