/*
 * Gives named integer positions into a set of integer arrays, so a reader fetches an entry as
 * styleableN[styleableNIndexI] instead of writing a bare number. The class has no methods and no
 * instance state: every field is static final and set from a literal, and the arrays are built
 * when the class is first initialized. The Index fields are compile-time constants, so reading one
 * does not initialize the class, while touching any array does. Field order carries no meaning
 * here; a position constant and its array are tied only by the shared number in their names.
 * Because the same value often sits at different positions in different arrays, a constant is
 * correct only with its own array.
 */
package app.ui.styleable;

/**
 * Styleable attribute arrays, each followed by the positions of its attributes
 * within that array (styleableNIndexI is position I in styleableN).
 */
public abstract class StyleableIds {

    /**
     * styleable24 holds 24 entries, so its valid positions run from 0 to 23; counting along its
     * initializer, position 20 holds 2130969538. Because this field is a static final int set from
     * a literal, javac copies the 20 into every class that reads it, so a changed value reaches
     * those classes only after they are recompiled.
     */
    public static final int styleable24Index20 = 20;
    /**
     * styleable32 has two entries; position 0 selects 2130968842.
     */
    public static final int styleable32Index0 = 0;
    /**
     * Position 21 is the last of the 22 entries in styleable74 and selects 2130969868; any higher
     * position throws ArrayIndexOutOfBoundsException.
     */
    public static final int styleable74Index21 = 21;
    /**
     * styleable86[0] is 16842804. The same value opens styleable17, styleable18, styleable29,
     * styleable113, styleable114, styleable133 and styleable135, so finding a value in one array
     * tells nothing about where it sits in another.
     */
    public static final int styleable86Index0 = 0;
    /**
     * styleable117 has eight entries; position 3 holds 2130968696, the first entry above the
     * 16843840 at position 2.
     */
    public static final int styleable117Index3 = 3;
    /**
     * This is the last position of styleable129, which has 27 entries; it selects 2130969757.
     */
    public static final int styleable129Index26 = 26;
    /**
     * styleable132 has 72 entries, at positions 0 to 71; position 34 reads 2130969072.
     */
    public static final int styleable132Index34 = 34;
    /**
     * Position 21 of styleable24 holds 2130969627. That same value sits at position 37 of
     * styleable29, 17 of styleable74, 6 of styleable117, 60 of styleable132 and 0 of styleable83.
     * Using styleable24Index21 on styleable29 would therefore read 2130968822 rather than the
     * intended entry, which is why each constant belongs only to the array in its name.
     */
    public static final int styleable24Index21 = 21;
    /**
     * This is the second and last position of styleable32, selecting 2130968845.
     */
    public static final int styleable32Index1 = 1;
    /**
     * Position 1 holds 16844159 in both styleable86 and styleable85, so the two arrays agree here
     * even though they differ at position 0.
     */
    public static final int styleable86Index1 = 1;
    /**
     * styleable117[4] is 2130968719, and so is styleable24[4]. Both arrays begin 16843039,
     * 16843040, 16843840, 2130968696, 2130968719, so positions 0 to 4 agree between them, and they
     * part ways from position 5 on.
     */
    public static final int styleable117Index4 = 4;
    /**
     * styleable132[35] is 2130969073, one above the 2130969072 at position 34.
     */
    public static final int styleable132Index35 = 35;
    /**
     * This is the last of the 24 positions in styleable24 and selects 2130969639; an index of 24
     * would throw ArrayIndexOutOfBoundsException.
     */
    public static final int styleable24Index23 = 23;
    /**
     * styleable75 has four entries; position 0 is 16842766, which is also the first entry of
     * styleable49, styleable89, styleable118 and styleable132.
     */
    public static final int styleable75Index0 = 0;
    /**
     * This is the last of the three positions in styleable86, selecting 2130969352; styleable85[2]
     * holds the same value.
     */
    public static final int styleable86Index2 = 2;
    /**
     * styleable117[5] is 2130968968, the first position where styleable117 and styleable24 hold
     * different values (styleable24[5] is 2130968720).
     */
    public static final int styleable117Index5 = 5;
    /**
     * styleable130 has 16 entries; position 0 is 16842901.
     */
    public static final int styleable130Index0 = 0;
    /**
     * styleable132[36] is 2130969074.
     */
    public static final int styleable132Index36 = 36;
    /**
     * styleable33 has three entries; position 0 selects 2130968843.
     */
    public static final int styleable33Index0 = 0;
    /**
     * styleable75[1] is 2130968796.
     */
    public static final int styleable75Index1 = 1;
    /**
     * styleable117[6] is 2130969627, a value shared with styleable24, styleable29, styleable74,
     * styleable83 and styleable132 at other positions.
     */
    public static final int styleable117Index6 = 6;
    /**
     * styleable130 runs 16842901, 16842902, 16842903, 16842904 at positions 0 to 3 and then jumps
     * to 16842906 at position 4, so the value is not always the first entry plus the position;
     * here position 1 gives 16842902.
     */
    public static final int styleable130Index1 = 1;
    /**
     * styleable132[37] is 2130969075; the next entry, at position 38, is 2130969077, so values
     * here can skip numbers while positions never do.
     */
    public static final int styleable132Index37 = 37;
    public static final int styleable33Index1 = 1;
    /**
     * styleable54 has three entries; position 0 selects 16843017.
     */
    public static final int styleable54Index0 = 0;
    /**
     * styleable75[2] is 2130969622.
     */
    public static final int styleable75Index2 = 2;
    public static final int styleable130Index2 = 2;
    /**
     * styleable132[38] is 2130969077.
     */
    public static final int styleable132Index38 = 38;
    public static final int styleable33Index2 = 2;
    public static final int styleable54Index1 = 1;
    /**
     * This is the last of the four positions in styleable75, selecting 2130969657.
     */
    public static final int styleable75Index3 = 3;
    /**
     * styleable88 has five entries; position 0 selects 2130969371.
     */
    public static final int styleable88Index0 = 0;
    public static final int styleable130Index3 = 3;
    public static final int styleable132Index39 = 39;
    /**
     * styleable20 has 22 entries, and a constant exists for each of its positions from 0 to 21,
     * each equal to its own suffix; position 0 selects 2130968688.
     */
    public static final int styleable20Index0 = 0;
    public static final int styleable54Index2 = 2;
    public static final int styleable88Index1 = 1;
    public static final int styleable130Index4 = 4;
    /**
     * styleable132[40] is 2130969081.
     */
    public static final int styleable132Index40 = 40;
    public static final int styleable20Index1 = 1;
    public static final int styleable34Index0 = 0;
    /**
     * styleable76 has ten entries; position 1 selects 2130969001.
     */
    public static final int styleable76Index1 = 1;
    public static final int styleable88Index2 = 2;
    /**
     * styleable120 has ten entries; position 0 is 16843039, the same value found at position 0 of
     * styleable24 and styleable117, position 4 of styleable29 and position 2 of styleable132.
     */
    public static final int styleable120Index0 = 0;
    public static final int styleable130Index5 = 5;
    public static final int styleable132Index41 = 41;
    public static final int styleable20Index2 = 2;
    /**
     * styleable29 has 42 entries, at positions 0 to 41; position 0 is 16842804.
     */
    public static final int styleable29Index0 = 0;
    public static final int styleable34Index1 = 1;
    public static final int styleable76Index2 = 2;
    /**
     * styleable88[3] is 2130969717.
     */
    public static final int styleable88Index3 = 3;
    public static final int styleable120Index1 = 1;
    public static final int styleable130Index6 = 6;
    public static final int styleable132Index42 = 42;
    public static final int styleable20Index3 = 3;
    public static final int styleable29Index1 = 1;
    public static final int styleable34Index2 = 2;
    public static final int styleable76Index3 = 3;
    /**
     * This is the last of the five positions in styleable88, selecting 2130969853.
     */
    public static final int styleable88Index4 = 4;
    public static final int styleable120Index2 = 2;
    public static final int styleable130Index7 = 7;
    public static final int styleable132Index43 = 43;
    public static final int styleable20Index4 = 4;
    public static final int styleable29Index2 = 2;
    public static final int styleable34Index3 = 3;
    public static final int styleable76Index4 = 4;
    public static final int styleable120Index3 = 3;
    public static final int styleable130Index8 = 8;
    public static final int styleable132Index44 = 44;
    public static final int styleable20Index5 = 5;
    public static final int styleable29Index3 = 3;
    public static final int styleable34Index4 = 4;
    /**
     * Counting styleable76 from 16843277 at position 0, position 6 holds 2130969581.
     */
    public static final int styleable76Index6 = 6;
    public static final int styleable120Index4 = 4;
    public static final int styleable130Index9 = 9;
    public static final int styleable132Index45 = 45;
    public static final int styleable20Index6 = 6;
    public static final int styleable29Index4 = 4;
    public static final int styleable34Index5 = 5;
    public static final int styleable76Index7 = 7;
    public static final int styleable120Index5 = 5;
    public static final int styleable130Index10 = 10;
    public static final int styleable132Index46 = 46;
    public static final int styleable20Index7 = 7;
    public static final int styleable29Index5 = 5;
    public static final int styleable34Index6 = 6;
    /**
     * styleable76[8] is 2130969939; the array ends with 2130969940 at position 9.
     */
    public static final int styleable76Index8 = 8;
    public static final int styleable120Index6 = 6;
    /**
     * styleable130[12] is 2130969149, the first entry above the 16844165 at position 11.
     */
    public static final int styleable130Index12 = 12;
    public static final int styleable132Index47 = 47;
    public static final int styleable20Index8 = 8;
    public static final int styleable29Index6 = 6;
    public static final int styleable34Index7 = 7;
    public static final int styleable76Index9 = 9;
    public static final int styleable120Index7 = 7;
    /**
     * styleable130[14] is 2130969762; the array ends with 2130969817 at position 15.
     */
    public static final int styleable130Index14 = 14;
    public static final int styleable132Index48 = 48;
    public static final int styleable20Index9 = 9;
    public static final int styleable29Index7 = 7;
    public static final int styleable34Index8 = 8;
    public static final int styleable120Index8 = 8;
    /**
     * styleable132[49] is 2130969544.
     */
    public static final int styleable132Index49 = 49;
    public static final int styleable20Index10 = 10;
    public static final int styleable29Index8 = 8;
    public static final int styleable34Index9 = 9;
    /**
     * styleable77 has ten entries and opens with 16843191, 16843192, 16843193, 16843194, the
     * values that styleable74 holds at positions 1 to 4. Position 0 here therefore matches
     * position 1 there, a shift of one that makes the two arrays' constants impossible to swap.
     */
    public static final int styleable77Index0 = 0;
    public static final int styleable120Index9 = 9;
    /**
     * styleable131 has a single entry, so 0 is its only valid position and selects 2130969812.
     */
    public static final int styleable131Index0 = 0;
    public static final int styleable132Index50 = 50;
    public static final int styleable20Index11 = 11;
    public static final int styleable29Index9 = 9;
    public static final int styleable34Index10 = 10;
    public static final int styleable77Index1 = 1;
    public static final int styleable132Index51 = 51;
    public static final int styleable20Index12 = 12;
    public static final int styleable29Index10 = 10;
    public static final int styleable34Index11 = 11;
    public static final int styleable77Index2 = 2;
    /**
     * styleable132[0] is 16842766.
     */
    public static final int styleable132Index0 = 0;
    public static final int styleable132Index52 = 52;
    public static final int styleable20Index13 = 13;
    public static final int styleable29Index11 = 11;
    public static final int styleable34Index12 = 12;
    public static final int styleable77Index3 = 3;
    public static final int styleable132Index1 = 1;
    public static final int styleable132Index53 = 53;
    public static final int styleable20Index14 = 14;
    public static final int styleable29Index12 = 12;
    public static final int styleable34Index13 = 13;
    public static final int styleable77Index4 = 4;
    public static final int styleable132Index2 = 2;
    public static final int styleable132Index54 = 54;
    public static final int styleable20Index15 = 15;
    public static final int styleable29Index13 = 13;
    public static final int styleable34Index14 = 14;
    public static final int styleable77Index5 = 5;
    public static final int styleable132Index3 = 3;
    public static final int styleable132Index55 = 55;
    public static final int styleable20Index16 = 16;
    public static final int styleable29Index14 = 14;
    public static final int styleable34Index15 = 15;
    public static final int styleable77Index6 = 6;
    public static final int styleable132Index4 = 4;
    public static final int styleable132Index56 = 56;
    public static final int styleable20Index17 = 17;
    public static final int styleable29Index15 = 15;
    public static final int styleable34Index16 = 16;
    public static final int styleable77Index7 = 7;
    public static final int styleable132Index5 = 5;
    public static final int styleable132Index57 = 57;
    public static final int styleable20Index18 = 18;
    public static final int styleable29Index16 = 16;
    public static final int styleable34Index17 = 17;
    public static final int styleable77Index8 = 8;
    public static final int styleable132Index6 = 6;
    public static final int styleable132Index58 = 58;
    public static final int styleable20Index19 = 19;
    public static final int styleable29Index17 = 17;
    public static final int styleable34Index18 = 18;
    /**
     * This is the last of the ten positions in styleable77, selecting 2130969264.
     */
    public static final int styleable77Index9 = 9;
    public static final int styleable132Index7 = 7;
    public static final int styleable132Index59 = 59;
    public static final int styleable20Index20 = 20;
    public static final int styleable29Index18 = 18;
    public static final int styleable34Index19 = 19;
    /**
     * styleable73 has six entries; position 0 is 16843296, which is also at position 5 of
     * styleable114.
     */
    public static final int styleable73Index0 = 0;
    /**
     * Positions 0 to 21 of styleable129 hold the consecutive values 2130969729 to 2130969750, so
     * within that stretch the entry is 2130969729 plus the position (position 13 gives
     * 2130969742). The run breaks after that, and position 22 holds 2130969752, not 2130969751.
     */
    public static final int styleable129Index0 = 0;
    public static final int styleable132Index8 = 8;
    /**
     * styleable132[62] is 2130969688.
     */
    public static final int styleable132Index62 = 62;
    public static final int styleable20Index21 = 21;
    public static final int styleable29Index19 = 19;
    public static final int styleable34Index20 = 20;
    public static final int styleable73Index1 = 1;
    public static final int styleable129Index1 = 1;
    public static final int styleable132Index9 = 9;
    public static final int styleable132Index63 = 63;
    public static final int styleable29Index20 = 20;
    public static final int styleable34Index21 = 21;
    public static final int styleable73Index2 = 2;
    /**
     * styleable79 has eleven entries; position 0 is 16843015, which also opens styleable37.
     */
    public static final int styleable79Index0 = 0;
    public static final int styleable129Index2 = 2;
    public static final int styleable132Index10 = 10;
    public static final int styleable132Index64 = 64;
    public static final int styleable29Index21 = 21;
    public static final int styleable34Index22 = 22;
    public static final int styleable73Index3 = 3;
    public static final int styleable79Index1 = 1;
    /**
     * styleable107 has one entry, 2130969406, which is also at position 1 of styleable33.
     */
    public static final int styleable107Index0 = 0;
    public static final int styleable129Index3 = 3;
    public static final int styleable132Index11 = 11;
    public static final int styleable132Index65 = 65;
    public static final int styleable29Index22 = 22;
    public static final int styleable34Index23 = 23;
    public static final int styleable73Index4 = 4;
    public static final int styleable79Index2 = 2;
    public static final int styleable129Index4 = 4;
    public static final int styleable132Index12 = 12;
    public static final int styleable132Index66 = 66;
    public static final int styleable29Index23 = 23;
    public static final int styleable73Index5 = 5;
    public static final int styleable79Index3 = 3;
    public static final int styleable129Index5 = 5;
    public static final int styleable132Index13 = 13;
    public static final int styleable132Index67 = 67;
    /**
     * styleable24[0] is 16843039.
     */
    public static final int styleable24Index0 = 0;
    public static final int styleable29Index24 = 24;
    /**
     * styleable35 has two entries; position 0 selects 2130969282.
     */
    public static final int styleable35Index0 = 0;
    public static final int styleable79Index4 = 4;
    public static final int styleable129Index6 = 6;
    public static final int styleable132Index14 = 14;
    public static final int styleable132Index68 = 68;
    public static final int styleable24Index1 = 1;
    public static final int styleable29Index25 = 25;
    public static final int styleable35Index1 = 1;
    /**
     * styleable74[0] is 16842964, which is also the first entry of styleable11 and styleable140
     * and the entry at position 1 of styleable101.
     */
    public static final int styleable74Index0 = 0;
    public static final int styleable79Index6 = 6;
    public static final int styleable129Index7 = 7;
    public static final int styleable132Index15 = 15;
    public static final int styleable132Index69 = 69;
    public static final int styleable24Index2 = 2;
    public static final int styleable29Index26 = 26;
    public static final int styleable74Index1 = 1;
    public static final int styleable79Index7 = 7;
    public static final int styleable129Index8 = 8;
    public static final int styleable132Index16 = 16;
    public static final int styleable132Index70 = 70;
    public static final int styleable24Index3 = 3;
    public static final int styleable29Index27 = 27;
    public static final int styleable74Index2 = 2;
    public static final int styleable79Index8 = 8;
    /**
     * styleable112 has one entry, so position 0 selects 2130968724 and any other position throws.
     */
    public static final int styleable112Index0 = 0;
    public static final int styleable129Index9 = 9;
    public static final int styleable132Index17 = 17;
    public static final int styleable132Index71 = 71;
    public static final int styleable24Index4 = 4;
    public static final int styleable29Index28 = 28;
    public static final int styleable74Index3 = 3;
    /**
     * styleable79[9] is 2130969076.
     */
    public static final int styleable79Index9 = 9;
    public static final int styleable129Index10 = 10;
    public static final int styleable132Index18 = 18;
    /**
     * styleable11 has nine entries; position 0 selects 16842964.
     */
    public static final int styleable11Index0 = 0;
    public static final int styleable24Index5 = 5;
    public static final int styleable29Index29 = 29;
    public static final int styleable74Index4 = 4;
    /**
     * This is the last of the eleven positions in styleable79, selecting 2130969907, which is also
     * styleable82[1] and the sole entry of styleable127.
     */
    public static final int styleable79Index10 = 10;
    public static final int styleable129Index11 = 11;
    public static final int styleable132Index19 = 19;
    /**
     * styleable133 has three entries; position 0 is 16842804.
     */
    public static final int styleable133Index0 = 0;
    public static final int styleable11Index1 = 1;
    public static final int styleable24Index6 = 6;
    public static final int styleable29Index30 = 30;
    public static final int styleable74Index5 = 5;
    public static final int styleable129Index12 = 12;
    public static final int styleable132Index20 = 20;
    public static final int styleable133Index1 = 1;
    public static final int styleable11Index2 = 2;
    public static final int styleable24Index7 = 7;
    public static final int styleable29Index31 = 31;
    public static final int styleable74Index6 = 6;
    /**
     * styleable115 has ten entries running from 2130968969 to 2130968973 at positions 0 to 4, then
     * 2130968975 at position 5, so from there the entry is the first entry plus the position plus
     * one.
     */
    public static final int styleable115Index0 = 0;
    public static final int styleable129Index13 = 13;
    public static final int styleable132Index21 = 21;
    public static final int styleable133Index2 = 2;
    public static final int styleable11Index3 = 3;
    public static final int styleable24Index8 = 8;
    public static final int styleable29Index32 = 32;
    public static final int styleable74Index7 = 7;
    public static final int styleable115Index1 = 1;
    public static final int styleable129Index14 = 14;
    public static final int styleable132Index22 = 22;
    public static final int styleable11Index4 = 4;
    public static final int styleable24Index9 = 9;
    public static final int styleable29Index33 = 33;
    public static final int styleable74Index8 = 8;
    /**
     * styleable82 has two entries; position 0 is 2130968770, which is also styleable79[5] and
     * styleable37[2].
     */
    public static final int styleable82Index0 = 0;
    public static final int styleable115Index2 = 2;
    public static final int styleable129Index15 = 15;
    public static final int styleable132Index23 = 23;
    public static final int styleable11Index5 = 5;
    public static final int styleable24Index10 = 10;
    public static final int styleable29Index34 = 34;
    public static final int styleable74Index9 = 9;
    public static final int styleable82Index1 = 1;
    public static final int styleable115Index3 = 3;
    public static final int styleable129Index16 = 16;
    public static final int styleable132Index24 = 24;
    public static final int styleable11Index6 = 6;
    public static final int styleable24Index11 = 11;
    public static final int styleable29Index35 = 35;
    public static final int styleable74Index10 = 10;
    public static final int styleable115Index4 = 4;
    public static final int styleable129Index17 = 17;
    public static final int styleable132Index25 = 25;
    public static final int styleable11Index7 = 7;
    public static final int styleable24Index12 = 12;
    public static final int styleable29Index36 = 36;
    public static final int styleable74Index11 = 11;
    /**
     * styleable83 has two entries, 2130969627 at position 0 and 2130969635 at position 1; both
     * values recur at other positions in several other arrays.
     */
    public static final int styleable83Index0 = 0;
    public static final int styleable115Index5 = 5;
    public static final int styleable129Index18 = 18;
    public static final int styleable132Index26 = 26;
    /**
     * This is the last of the nine positions in styleable11, selecting 2130969705.
     */
    public static final int styleable11Index8 = 8;
    public static final int styleable24Index13 = 13;
    public static final int styleable29Index37 = 37;
    public static final int styleable74Index12 = 12;
    public static final int styleable83Index1 = 1;
    public static final int styleable115Index6 = 6;
    public static final int styleable129Index19 = 19;
    public static final int styleable132Index27 = 27;
    public static final int styleable24Index14 = 14;
    /**
     * styleable29[39] is 2130969644.
     */
    public static final int styleable29Index39 = 39;
    public static final int styleable74Index13 = 13;
    public static final int styleable115Index7 = 7;
    public static final int styleable129Index20 = 20;
    public static final int styleable132Index28 = 28;
    public static final int styleable24Index15 = 15;
    public static final int styleable29Index40 = 40;
    /**
     * styleable48 has two entries; position 0 is 2130968717, the same value as the single entry of
     * styleable50, so styleable48Index0 and styleable50Index0 reach equal values in different
     * arrays.
     */
    public static final int styleable48Index0 = 0;
    public static final int styleable74Index14 = 14;
    public static final int styleable115Index8 = 8;
    public static final int styleable129Index21 = 21;
    public static final int styleable132Index29 = 29;
    /**
     * styleable13 has three consecutive entries, 2130969344 to 2130969346; position 0 selects the
     * first.
     */
    public static final int styleable13Index0 = 0;
    public static final int styleable24Index16 = 16;
    public static final int styleable29Index41 = 41;
    public static final int styleable48Index1 = 1;
    public static final int styleable74Index15 = 15;
    /**
     * styleable85 has three entries; position 0 is 16843958, while styleable86[0] is 16842804, so
     * the two arrays differ only here.
     */
    public static final int styleable85Index0 = 0;
    public static final int styleable115Index9 = 9;
    public static final int styleable129Index22 = 22;
    public static final int styleable132Index30 = 30;
    public static final int styleable13Index1 = 1;
    public static final int styleable24Index17 = 17;
    public static final int styleable74Index16 = 16;
    public static final int styleable85Index1 = 1;
    public static final int styleable129Index23 = 23;
    public static final int styleable132Index31 = 31;
    public static final int styleable13Index2 = 2;
    public static final int styleable24Index18 = 18;
    /**
     * styleable74[19] is 2130969707.
     */
    public static final int styleable74Index19 = 19;
    public static final int styleable85Index2 = 2;
    public static final int styleable129Index24 = 24;
    public static final int styleable132Index32 = 32;
    public static final int styleable24Index19 = 19;
    /**
     * styleable50 has one entry, 2130968717, so 0 is its only valid position.
     */
    public static final int styleable50Index0 = 0;
    public static final int styleable74Index20 = 20;
    /**
     * styleable117[2] is 16843840, the largest entry below the 2130968696 at position 3.
     */
    public static final int styleable117Index2 = 2;
    public static final int styleable129Index25 = 25;
    /**
     * styleable132[33] is 2130969071.
     */
    public static final int styleable132Index33 = 33;
    /**
     * styleable1 holds 29 entries, at positions 0 to 28. final fixes only the array reference, so
     * an element assigned through this field would be seen by every other reader of it.
     */
    public static final int[] styleable1 = {
        2130968687, 2130968694, 2130968695, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968997, 2130969019, 2130969020, 2130969052, 2130969172, 2130969180, 2130969186, 2130969187, 2130969203, 2130969222, 2130969247, 2130969370, 2130969512, 2130969565, 2130969572, 2130969573, 2130969716, 2130969720, 2130969852, 2130969866, };
    /**
     * This is a one-element array; 0 is its only valid position.
     */
    public static final int[] styleable2 = {
        16842931, };
    public static final int[] styleable3 = {
        16843071, };
    /**
     * styleable4 has length 0, so a loop over it does nothing and any index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] styleable4 = {};
    public static final int[] styleable5 = {
        2130968687, 2130968694, 2130968853, 2130969172, 2130969720, 2130969866, };
    /**
     * This is a two-entry array, at positions 0 and 1.
     */
    public static final int[] styleable6 = {
        2130969079, 2130969230, };
    /**
     * 16842994 at position 0 here also appears in styleable128 at position 1 and in styleable142
     * at position 1.
     */
    public static final int[] styleable7 = {
        16842994, 2130968763, 2130968766, 2130969359, 2130969360, 2130969508, 2130969647, 2130969655, };
    /**
     * This holds the same six values as styleable123, but the two are separate array objects:
     * comparing them with == gives false, while java.util.Arrays.equals gives true.
     */
    public static final int[] styleable8 = {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533, };
    public static final int[] styleable9 = {
        16842960, 16843161, };
    public static final int[] styleable10 = {
        16843161, 16843849, 16843850, 16843851, };
    /**
     * This is the array that the styleable11Index constants point into; it has nine entries.
     */
    public static final int[] styleable11 = {
        16842964, 16843919, 16844096, 2130969052, 2130969080, 2130969348, 2130969349, 2130969350, 2130969705, };
    public static final int[] styleable12 = {
        2130969696, 2130969697, 2130969701, 2130969702, };
    public static final int[] styleable13 = {
        2130969344, 2130969345, 2130969346, };
    /**
     * styleable14 is also empty, and it is a different object from styleable4.
     */
    public static final int[] styleable14 = {};
    public static final int[] styleable15 = {
        16843033, 2130969676, 2130969849, 2130969850, };
    public static final int[] styleable16 = {
        16843074, 2130969843, 2130969844, 2130969845, };
    public static final int[] styleable17 = {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667, };
    public static final int[] styleable18 = {
        16842804, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130969033, 2130969034, 2130969035, 2130969036, 2130969038, 2130969039, 2130969040, 2130969041, 2130969056, 2130969113, 2130969149, 2130969158, 2130969273, 2130969352, 2130969762, 2130969817, };
    /**
     * This is one of the longest arrays here; it opens with 16842839 and 16842926, and the
     * remaining entries start at 2130968578, in ascending order.
     */
    public static final int[] styleable19 = {
        16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968614, 2130968658, 2130968659, 2130968660, 2130968661, 2130968679, 2130968736, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968768, 2130968769, 2130968795, 2130968806, 2130968866, 2130968867, 2130968868, 2130968870, 2130968871, 2130968872, 2130968873, 2130968898, 2130968900, 2130968922, 2130968966, 2130969016, 2130969017, 2130969018, 2130969022, 2130969027, 2130969045, 2130969046, 2130969049, 2130969050, 2130969051, 2130969186, 2130969216, 2130969355, 2130969356, 2130969357, 2130969358, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969539, 2130969540, 2130969541, 2130969564, 2130969566, 2130969580, 2130969582, 2130969583, 2130969584, 2130969613, 2130969619, 2130969620, 2130969621, 2130969668, 2130969669, 2130969727, 2130969785, 2130969787, 2130969788, 2130969789, 2130969791, 2130969792, 2130969793, 2130969794, 2130969805, 2130969806, 2130969870, 2130969871, 2130969873, 2130969874, 2130969914, 2130969928, 2130969929, 2130969930, 2130969931, 2130969932, 2130969933, 2130969934, 2130969935, 2130969936, 2130969937, };
    public static final int[] styleable20 = {
        2130968688, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130969188, 2130969189, 2130969440, 2130969519, 2130969521, 2130969912, 2130969913, };
    public static final int[] styleable21 = {
        16843065, 2130969177, 2130969224, 2130969452, 2130969640, 2130969642, 2130969882, 2130969885, 2130969890, };
    public static final int[] styleable22 = {
        2130968618, 2130968696, 2130969052, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969181, 2130969448, 2130969511, 2130969532, 2130969534, 2130969535, 2130969594, };
    public static final int[] styleable23 = {
        16843072, 2130968940, 2130969241, };
    /**
     * Entries here ascend, so inserting a value in its sorted place would shift every later entry
     * up one position, and each styleable24Index constant at or past that point would then need to
     * grow by one to keep selecting the same value.
     */
    public static final int[] styleable24 = {
        16843039, 16843040, 16843840, 2130968696, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968725, 2130968726, 2130968727, 2130968728, 2130969165, 2130969375, 2130969376, 2130969377, 2130969532, 2130969534, 2130969535, 2130969538, 2130969627, 2130969635, 2130969639, };
    public static final int[] styleable25 = {
        2130968663, };
    public static final int[] styleable26 = {
        2130969579, 2130969638, };
    public static final int[] styleable27 = {
        16843071, 16843072, 2130968772, 2130968773, 2130968774, 2130968776, 2130968777, 2130968778, 2130968956, 2130968957, 2130968959, 2130968960, 2130968962, };
    public static final int[] styleable28 = {
        16843016, 2130968792, 2130968793, 2130968794, };
    /**
     * This is the array for the styleable29Index constants: 42 entries, seven from the 1684xxxx
     * range followed by 35 from 2130968798 upward.
     */
    public static final int[] styleable29 = {
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968798, 2130968799, 2130968803, 2130968804, 2130968807, 2130968808, 2130968809, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968822, 2130968823, 2130968824, 2130968826, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130969068, 2130969178, 2130969204, 2130969208, 2130969596, 2130969627, 2130969635, 2130969644, 2130969807, 2130969822, };
    public static final int[] styleable30 = {
        2130968797, 2130968818, 2130968819, 2130968820, 2130969622, 2130969656, 2130969657, };
    public static final int[] styleable31 = {
        2130969225, 2130969227, 2130969229, };
    /**
     * This is a two-entry array read through styleable32Index0 and styleable32Index1.
     */
    public static final int[] styleable32 = {
        2130968842, 2130968845, };
    public static final int[] styleable33 = {
        2130968843, 2130969406, 2130969623, };
    /**
     * This is the array for the styleable34Index constants, with 24 entries at positions 0 to 23.
     */
    public static final int[] styleable34 = {
        2130968857, 2130968858, 2130968859, 2130968964, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969097, 2130969160, 2130969443, 2130969605, 2130969607, 2130969706, 2130969852, 2130969854, 2130969855, 2130969862, 2130969865, 2130969869, };
    public static final int[] styleable35 = {
        2130969282, 2130969283, };
    public static final int[] styleable36 = {
        16843173, 16843551, 16844359, 2130968664, 2130969269, };
    public static final int[] styleable37 = {
        16843015, 2130968760, 2130968770, 2130968771, };
    /**
     * styleable38 and styleable41 agree at positions 0 to 12, but styleable41 inserts 16843189 and
     * 16843190 at positions 13 and 14, where styleable38 has 16843551 at 13. A position taken from
     * one of them therefore does not carry over to the other.
     */
    public static final int[] styleable38 = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968667, 2130968670, 2130968714, 2130968715, 2130968716, 2130968791, 2130968945, 2130968946, 2130969032, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969167, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969342, 2130969347, 2130969502, 2130969503, 2130969549, 2130969557, 2130969562, 2130969574, 2130969575, 2130969576, 2130969893, 2130969895, 2130969897, 2130969919, };
    public static final int[] styleable39 = {
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968714, 2130968715, 2130968716, 2130968791, 2130968830, 2130968831, 2130968832, 2130968833, 2130968834, 2130968942, 2130968945, 2130968946, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969167, 2130969276, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969342, 2130969343, 2130969347, };
    public static final int[] styleable40 = {
        2130968948, 2130969561, };
    /**
     * Compared with styleable38, this array lacks 2130969302 inside the long 2130969284 run, so
     * the positions of the entries after it differ by a further one.
     */
    public static final int[] styleable41 = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968667, 2130968670, 2130968714, 2130968715, 2130968716, 2130968791, 2130968941, 2130968945, 2130968946, 2130969015, 2130969032, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969167, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969326, 2130969327, 2130969328, 2130969329, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969342, 2130969347, 2130969502, 2130969503, 2130969549, 2130969557, 2130969562, 2130969576, 2130969895, 2130969897, };
    public static final int[] styleable42 = {
        2130969268, 2130969704, };
    public static final int[] styleable43 = {
        16842931, 2130969279, 2130969280, 2130969281, 2130969330, 2130969340, 2130969341, };
    public static final int[] styleable44 = {
        2130968677, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968998, 2130968999, 2130969000, 2130969450, };
    public static final int[] styleable45 = {
        2130968675, 2130968676, 2130968713, 2130968865, 2130969037, 2130969164, 2130969667, 2130969828, };
    /**
     * This one-entry array holds 2130969052, a value also found at position 3 of styleable11, 2 of
     * styleable22, 1 of styleable47, 9 of styleable74 and 6 of styleable120.
     */
    public static final int[] styleable46 = {
        2130969052, };
    public static final int[] styleable47 = {
        2130968856, 2130969052, 2130969090, 2130969091, 2130969178, 2130969644, 2130969648, };
    /**
     * This is the two-entry array for the styleable48Index constants.
     */
    public static final int[] styleable48 = {
        2130968717, 2130968718, };
    public static final int[] styleable49 = {
        16842766, 2130968696, 2130968697, 2130968735, 2130969052, 2130969068, 2130969105, 2130969106, 2130969178, 2130969190, 2130969442, 2130969571, 2130969596, 2130969627, 2130969635, 2130969644, 2130969905, };
    /**
     * This is the one-entry array for styleable50Index0.
     */
    public static final int[] styleable50 = {
        2130968717, };
    public static final int[] styleable51 = {
        2130969258, 2130969353, };
    public static final int[] styleable52 = {
        2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, };
    public static final int[] styleable53 = {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969148, 2130969157, 2130969158, 2130969159, 2130969903, };
    public static final int[] styleable54 = {
        16843017, 16843264, 2130969162, };
    public static final int[] styleable55 = {
        16842755, 16842960, 16842961, };
    public static final int[] styleable56 = {
        16842755, 16842961, };
    public static final int[] styleable57 = {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051, };
    public static final int[] styleable58 = {
        16843173, 16844052, };
    public static final int[] styleable59 = {
        2130968666, 2130968732, 2130968754, 2130968965, 2130968988, 2130969217, 2130969218, 2130969219, 2130969220, 2130969530, 2130969598, 2130969599, 2130969600, 2130969921, };
    public static final int[] styleable60 = {
        2130969375, 2130969376, 2130969377, 2130969532, 2130969534, 2130969535, 2130969538, };
    public static final int[] styleable61 = {
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968990, 2130969163, 2130969502, 2130969504, 2130969893, 2130969895, 2130969897, };
    /**
     * styleable62 and styleable64 share their first 16 entries. From position 16 on, styleable62
     * holds 2130969923 to 2130969927 and styleable64 holds 2130969922 to 2130969926, so position
     * 16 gives 2130969923 here but 2130969922 there.
     */
    public static final int[] styleable62 = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968990, 2130969163, 2130969502, 2130969504, 2130969895, 2130969897, 2130969923, 2130969924, 2130969925, 2130969926, 2130969927, };
    public static final int[] styleable63 = {
        2130968990, 2130969032, 2130969163, 2130969266, 2130969504, 2130969549, 2130969552, 2130969553, 2130969554, 2130969555, 2130969660, 2130969895, };
    /**
     * This array holds 2130969922 at position 16, one position ahead of where styleable62 would
     * place each of the values it shares with this array from there on.
     */
    public static final int[] styleable64 = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968990, 2130969163, 2130969502, 2130969504, 2130969895, 2130969897, 2130969922, 2130969923, 2130969924, 2130969925, 2130969926, };
    public static final int[] styleable65 = {
        2130969163, 2130969504, 2130969505, 2130969506, 2130969522, 2130969524, 2130969525, 2130969899, 2130969900, 2130969901, 2130969916, 2130969917, 2130969918, };
    public static final int[] styleable66 = {
        16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968714, 2130968715, 2130968716, 2130968791, 2130968945, 2130968946, 2130969167, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969342, 2130969347, 2130969441, 2130969445, 2130969451, 2130969455, };
    public static final int[] styleable67 = {
        16842927, 16842948, 16843046, 16843047, 16843048, 2130969020, 2130969025, 2130969446, 2130969643, };
    public static final int[] styleable68 = {
        16842931, 16842996, 16842997, 16843137, };
    public static final int[] styleable69 = {
        2130969221, 2130969226, };
    public static final int[] styleable70 = {
        16843436, 16843437, };
    public static final int[] styleable71 = {
        2130968689, 2130968690, 2130968691, 2130968692, };
    public static final int[] styleable72 = {
        2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, };
    public static final int[] styleable73 = {
        16843296, 16843916, 2130969651, 2130969652, 2130969653, 2130969654, };
    /**
     * This is the array for the styleable74Index constants, with 22 entries; the value at position
     * 17, 2130969627, recurs in many other arrays at other positions.
     */
    public static final int[] styleable74 = {
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968696, 2130968697, 2130968974, 2130969052, 2130969203, 2130969205, 2130969206, 2130969207, 2130969209, 2130969210, 2130969596, 2130969627, 2130969635, 2130969707, 2130969708, 2130969868, };
    public static final int[] styleable75 = {
        16842766, 2130968796, 2130969622, 2130969657, };
    public static final int[] styleable76 = {
        16843277, 2130969001, 2130969002, 2130969003, 2130969004, 2130969517, 2130969581, 2130969938, 2130969939, 2130969940, };
    /**
     * This is the array for the styleable77Index constants; its first four entries equal
     * styleable74 positions 1 to 4.
     */
    public static final int[] styleable77 = {
        16843191, 16843192, 16843193, 16843194, 2130969239, 2130969251, 2130969252, 2130969259, 2130969260, 2130969264, };
    public static final int[] styleable78 = {
        16843237, 2130968775, 2130968798, 2130968800, 2130968801, 2130968802, 2130968803, 2130969596, 2130969627, 2130969635, 2130969698, 2130969707, 2130969708, };
    /**
     * This is the array for the styleable79Index constants, eleven entries ending with 2130969907.
     */
    public static final int[] styleable79 = {
        16843015, 2130968760, 2130968762, 2130968764, 2130968765, 2130968770, 2130968790, 2130968805, 2130969069, 2130969076, 2130969907, };
    public static final int[] styleable80 = {
        2130969699, 2130969700, };
    public static final int[] styleable81 = {
        2130969021, 2130969023, 2130969024, 2130969026, 2130969274, };
    /**
     * This is the two-entry array for the styleable82Index constants.
     */
    public static final int[] styleable82 = {
        2130968770, 2130969907, };
    /**
     * This is the two-entry array for the styleable83Index constants; both of its values also
     * appear at positions 21 and 22 of styleable24.
     */
    public static final int[] styleable83 = {
        2130969627, 2130969635, };
    public static final int[] styleable84 = {
        2130969831, 2130969832, 2130969833, 2130969886, 2130969887, 2130969888, };
    /**
     * styleable85 and styleable86 differ only at position 0, so their Index1 and Index2 constants
     * select equal values.
     */
    public static final int[] styleable85 = {
        16843958, 16844159, 2130969352, };
    public static final int[] styleable86 = {
        16842804, 16844159, 2130969352, };
    public static final int[] styleable87 = {
        2130968844, 2130969267, };
    public static final int[] styleable88 = {
        2130969371, 2130969373, 2130969511, 2130969717, 2130969853, };
    public static final int[] styleable89 = {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232, };
    public static final int[] styleable90 = {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968665, 2130968949, 2130969209, 2130969210, 2130969520, 2130969641, 2130969876, };
    public static final int[] styleable91 = {
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969570, 2130969709, };
    public static final int[] styleable92 = {
        2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, };
    public static final int[] styleable93 = {
        2130968667, 2130968670, 2130969032, 2130969501, 2130969503, 2130969549, 2130969574, 2130969575, 2130969576, 2130969895, };
    public static final int[] styleable94 = {
        2130969523, 2130969526, };
    public static final int[] styleable95 = {
        2130968673, 2130968989, 2130969276, 2130969462, 2130969502, 2130969645, };
    public static final int[] styleable96 = {
        2130969005, 2130969277, };
    public static final int[] styleable97 = {
        2130969759, 2130969760, 2130969761, };
    public static final int[] styleable98 = {
        16843093, 16843097, 16843173, 2130969374, 2130969627, };
    public static final int[] styleable99 = {
        2130968696, 2130969052, 2130969237, 2130969238, 2130969243, 2130969244, 2130969248, 2130969249, 2130969250, 2130969262, 2130969263, 2130969264, 2130969272, 2130969447, };
    public static final int[] styleable100 = {
        2130969171, 2130969246, 2130969449, 2130969532, 2130969538, };
    public static final int[] styleable101 = {
        16842931, 16842964, 16842973, 16843039, 2130968738, 2130969023, 2130969024, 2130969043, 2130969052, 2130969171, 2130969238, 2130969240, 2130969242, 2130969243, 2130969244, 2130969245, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969261, 2130969264, 2130969265, 2130969447, 2130969627, 2130969635, 2130969710, 2130969711, 2130969712, 2130969713, 2130969877, };
    public static final int[] styleable102 = {
        2130968840, 2130969758, };
    public static final int[] styleable103 = {
        2130968678, 2130969029, 2130969030, 2130969031, 2130969351, 2130969437, 2130969444, 2130969507, 2130969515, 2130969528, 2130969597, 2130969671, 2130969672, 2130969673, 2130969674, 2130969675, 2130969878, 2130969879, 2130969880, };
    public static final int[] styleable104 = {
        16843126, 16843465, 2130969529, };
    public static final int[] styleable105 = {
        2130969695, };
    public static final int[] styleable106 = {
        16842972, 16843551, 2130969318, 2130969502, 2130969919, };
    public static final int[] styleable107 = {
        2130969406, };
    public static final int[] styleable108 = {
        2130969453, 2130969911, };
    public static final int[] styleable109 = {
        2130969531, 2130969537, };
    public static final int[] styleable110 = {
        16842948, 16842987, 16842993, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969278, 2130969595, 2130969666, 2130969677, };
    public static final int[] styleable111 = {
        2130969232, };
    public static final int[] styleable112 = {
        2130968724, };
    public static final int[] styleable113 = {
        16842804, 16843087, 16843088, 2130969009, 2130969011, 2130969052, 2130969161, 2130969179, 2130969511, 2130969707, 2130969708, 2130969851, };
    public static final int[] styleable114 = {
        16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968668, 2130968669, 2130968680, 2130968846, 2130968939, 2130969010, 2130969166, 2130969171, 2130969179, 2130969211, 2130969275, 2130969577, 2130969578, 2130969609, 2130969610, 2130969612, 2130969714, 2130969724, 2130969906, 2130969920, };
    public static final int[] styleable115 = {
        2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979, };
    public static final int[] styleable116 = {
        2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130969627, 2130969635, 2130969707, 2130969708, };
    /**
     * This is the eight-entry array for the styleable117Index constants; its first five entries
     * match styleable24.
     */
    public static final int[] styleable117 = {
        16843039, 16843040, 16843840, 2130968696, 2130968719, 2130968968, 2130969627, 2130969635, };
    public static final int[] styleable118 = {
        16842766, 16842788, 16843078, 16843486, 16843487, 2130969169, 2130969170, 2130969270, 2130969271, 2130969454, 2130969829, 2130969830, 2130969834, 2130969835, 2130969836, 2130969840, 2130969841, 2130969842, 2130969846, 2130969847, 2130969848, 2130969882, 2130969883, 2130969884, 2130969889, };
    public static final int[] styleable119 = {
        2130969662, 2130969663, 2130969664, };
    /**
     * This is the ten-entry array for the styleable120Index constants.
     */
    public static final int[] styleable120 = {
        16843039, 2130968612, 2130968671, 2130968693, 2130968696, 2130968697, 2130969052, 2130969438, 2130969627, 2130969635, };
    public static final int[] styleable121 = {
        16842930, 16843126, 16843131, 16843362, 2130969565, };
    public static final int[] styleable122 = {
        16842960, 2130968947, };
    /**
     * This has the same contents as styleable8, but it is a distinct object, so writing an element
     * through one field leaves the other unchanged.
     */
    public static final int[] styleable123 = {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533, };
    public static final int[] styleable124 = {
        16843161, };
    public static final int[] styleable125 = {
        2130969012, };
    public static final int[] styleable126 = {
        16843044, 16843045, 16843074, 2130969646, 2130969670, 2130969725, 2130969726, 2130969728, 2130969837, 2130969838, 2130969839, 2130969881, 2130969891, 2130969892, };
    public static final int[] styleable127 = {
        2130969907, };
    public static final int[] styleable128 = {
        16842754, 16842994, 16843087, };
    /**
     * This is the 27-entry array for the styleable129Index constants, consecutive from 2130969729
     * up to position 21.
     */
    public static final int[] styleable129 = {
        2130969729, 2130969730, 2130969731, 2130969732, 2130969733, 2130969734, 2130969735, 2130969736, 2130969737, 2130969738, 2130969739, 2130969740, 2130969741, 2130969742, 2130969743, 2130969744, 2130969745, 2130969746, 2130969747, 2130969748, 2130969749, 2130969750, 2130969752, 2130969753, 2130969755, 2130969756, 2130969757, };
    /**
     * This is the 16-entry array for the styleable130Index constants; 2130969149 at position 12 is
     * the first entry above the 1684xxxx range.
     */
    public static final int[] styleable130 = {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969149, 2130969158, 2130969762, 2130969817, };
    public static final int[] styleable131 = {
        2130969812, };
    /**
     * This is the 72-entry array for the styleable132Index constants. Its entries ascend, so a new
     * value placed by size would move every later position and the matching constants along with
     * it.
     */
    public static final int[] styleable132 = {
        16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969077, 2130969078, 2130969081, 2130969173, 2130969174, 2130969175, 2130969176, 2130969182, 2130969183, 2130969184, 2130969185, 2130969544, 2130969545, 2130969546, 2130969547, 2130969548, 2130969558, 2130969559, 2130969560, 2130969567, 2130969568, 2130969569, 2130969627, 2130969635, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969721, 2130969722, 2130969723, };
    /**
     * This is the three-entry array for the styleable133Index constants.
     */
    public static final int[] styleable133 = {
        16842804, 2130969066, 2130969067, };
    public static final int[] styleable134 = {
        16842927, 16843072, 2130968761, 2130968854, 2130968855, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130969370, 2130969372, 2130969439, 2130969447, 2130969509, 2130969510, 2130969565, 2130969716, 2130969718, 2130969719, 2130969852, 2130969856, 2130969857, 2130969858, 2130969859, 2130969860, 2130969861, 2130969863, 2130969864, };
    public static final int[] styleable135 = {
        16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968696, };
    public static final int[] styleable136 = {
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969893, };
    public static final int[] styleable137 = {
        16842960, 2130968686, 2130968943, 2130968944, 2130969047, 2130969277, 2130969499, 2130969549, 2130969678, 2130969894, 2130969896, };
    public static final int[] styleable138 = {
        2130968947, 2130969590, 2130969591, 2130969592, 2130969593, };
    public static final int[] styleable139 = {
        16842752, 16842970, 2130969533, 2130969536, 2130969827, };
    public static final int[] styleable140 = {
        16842964, 2130968696, 2130968697, };
    /**
     * This is a one-element array; any position other than 0 throws.
     */
    public static final int[] styleable141 = {
        16842948, };
    /**
     * Here 16842994 and 16842995 sit at positions 1 and 2, while 16842994 is at position 0 in
     * styleable7.
     */
    public static final int[] styleable142 = {
        16842960, 16842994, 16842995, };
}
