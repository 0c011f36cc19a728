package linh.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.management.RuntimeErrorException;

/**
 * Move generator for a 10x9 board kept inside a 14x13 array whose outer two rows and columns are
 * -1. The 10x9 cell (row, col) lives at [row + 2][col + 2]. Board, result, count and the undo
 * stack are shared, so the single instance must be used by one caller at a time.
 */
public class CheckPiece {
    //ma quan co tren ban co: KING=0, 1, ELEPHAN=2, ROCK=3, CANNON=4, KNIGHT=5, PAWN=6, EMPTY=7
    public static final int KING = 0;
    public static final int ELEPHAN = 2;
    public static final int ROCK = 3;
    public static final int CANNON = 4;
    public static final int KNIGHT = 5;
    public static final int PAWN = 6;
    public static final int EMPTY = 7;
    /**
     * Sides are 1 and 2 so that 3 - side is the other side. The same values appear in color and
     * index king_10x9.
     */
    public static final int SIDE_RED = 1;
    public static final int SIDE_BLACK = 2;
    public static final int SIDE_X = 3;
    private static CheckPiece instance;
    private static final String tag = CheckPiece.class.getName();
    private int iTakeback;
    /**
     * Row [0] holds king rows and row [1] king columns, in 10x9 coordinates and indexed by side.
     * Column 0 is unused. Start: side 1 at (0,4), side 2 at (9,4).
     */
    private int king_10x9[][] = {{0, 0, 9}, {0, 4, 4}};
    /**
     * Number of filled entries in result. getMoveOk appends from this index, so each caller
     * decides whether to reset it first.
     */
    private int count = 0;

    // color co 2 dong
    //1 - neu la com hoac la: RED
    //2 - neu la nguoi hoac la: BACK
    //7 - Trong board - khong xac dinh mau
    //-1 -ngoai board ko xac dinh mau
    private final int color[][] = {
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1},
            {-1, -1, 1, 1, 1, 1, 1, 1, 1, 1, 1, -1, -1},
            {-1, -1, 7, 7, 7, 7, 7, 7, 7, 7, 7, -1, -1}, //check color 1:red, 7:free, 2:black
            {-1, -1, 7, 1, 7, 7, 7, 7, 7, 1, 7, -1, -1},
            {-1, -1, 1, 7, 1, 7, 1, 7, 1, 7, 1, -1, -1},
            {-1, -1, 7, 7, 7, 7, 7, 7, 7, 7, 7, -1, -1},
            {-1, -1, 7, 7, 7, 7, 7, 7, 7, 7, 7, -1, -1},
            {-1, -1, 2, 7, 2, 7, 2, 7, 2, 7, 2, -1, -1},
            {-1, -1, 7, 2, 7, 7, 7, 7, 7, 2, 7, -1, -1},
            {-1, -1, 7, 7, 7, 7, 7, 7, 7, 7, 7, -1, -1},
            {-1, -1, 2, 2, 2, 2, 2, 2, 2, 2, 2, -1, -1},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1},
    };
    // board_14x13 = cac quan co- them VIEN ngoai board de dan
    //-1 - ngoai board
    // 0->7 Xac dinh cho quan : KING=0, 1, ELEPHAN=2, ROCK=3, CANNON=4, KNIGHT=5, PAWN=6, 7 EMPTY
    // dua vao toa do board_14x13 --ve toa do board_10x9
    // row_10x9  = row_14x13 -2;
    // col_10x9 = col_14x13-2

    private final int board_14x13[][] = {
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1},
            {-1, -1, 3, 5, 2, 1, 0, 1, 2, 5, 3, -1, -1},
            {-1, -1, 7, 7, 7, 7, 7, 7, 7, 7, 7, -1, -1},
            {-1, -1, 7, 4, 7, 7, 7, 7, 7, 4, 7, -1, -1},
            {-1, -1, 6, 7, 6, 7, 6, 7, 6, 7, 6, -1, -1},
            {-1, -1, 7, 7, 7, 7, 7, 7, 7, 7, 7, -1, -1},
            {-1, -1, 7, 7, 7, 7, 7, 7, 7, 7, 7, -1, -1},
            {-1, -1, 6, 7, 6, 7, 6, 7, 6, 7, 6, -1, -1},
            {-1, -1, 7, 4, 7, 7, 7, 7, 7, 4, 7, -1, -1},
            {-1, -1, 7, 7, 7, 7, 7, 7, 7, 7, 7, -1, -1},
            {-1, -1, 3, 5, 2, 1, 0, 1, 2, 5, 3, -1, -1},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1},
            {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1},
    };


    // bit mask cua tung loai quan, so voi legal de biet quan do duoc dung o o nao
    private final int mask[] = {
            0x02, 0x02, 0x04, 0x01, 0x01, 0x01, 0x08};

    // legal[hang tinh tu phia minh][cot]: cac bit cho phep quan dung tai o do
    private final int legal[][] = {
            {0x01, 0x01, 0x05, 0x03, 0x03, 0x03, 0x05, 0x01, 0x01},
            {0x01, 0x01, 0x01, 0x03, 0x03, 0x03, 0x01, 0x01, 0x01},
            {0x05, 0x01, 0x01, 0x03, 0x07, 0x03, 0x01, 0x01, 0x05},
            {0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01},
            {0x09, 0x01, 0x0D, 0x01, 0x09, 0x01, 0x0D, 0x01, 0x09},
            {0x09, 0x09, 0x09, 0x09, 0x09, 0x09, 0x09, 0x09, 0x09},
            {0x09, 0x09, 0x09, 0x09, 0x09, 0x09, 0x09, 0x09, 0x09},
            {0x09, 0x09, 0x09, 0x09, 0x09, 0x09, 0x09, 0x09, 0x09},
            {0x09, 0x09, 0x09, 0x09, 0x09, 0x09, 0x09, 0x09, 0x09},
            {0x09, 0x09, 0x09, 0x09, 0x09, 0x09, 0x09, 0x09, 0x09},
    };


    // chieu tien theo hang,cot ---- i,j
    private final int offset_row[][] = {
            {1, -1, 0, 0, 0, 0, 0, 0},
            {1, 1, -1, -1, 0, 0, 0, 0},
            {2, 2, -2, -2, 0, 0, 0, 0},
            {1, -1, 0, 0, 0, 0, 0, 0},
            {1, -1, 0, 0, 0, 0, 0, 0},
            {2, 2, -2, -2, 1, 1, -1, -1},
            {1, 0, 0, 0, 0, 0, 0, 0},
    };

    /**
     * Paired with offset_row by piece type. Entry r is one direction and the first {0,0} pair ends
     * the list. The largest single step is 2, which is why the border is two cells wide.
     */
    private final int offset_col[][] = {
            {0, 0, 1, -1, 0, 0, 0, 0},
            {1, -1, 1, -1, 0, 0, 0, 0},
            {2, -2, 2, -2, 0, 0, 0, 0},
            {0, 0, 1, -1, 0, 0, 0, 0},
            {0, 0, 1, -1, 0, 0, 0, 0},
            {1, -1, 1, -1, 2, -2, 2, -2},
            {0, 1, -1, 0, 0, 0, 0, 0},
    };

    /**
     * Cell that must be empty for an ELEPHAN jump in direction r: the midpoint, e.g. (1,1) for the
     * (2,2) jump.
     */
    private final int rowE[] = {1, 1, -1, -1};
    private final int colE[] = {1, -1, 1, -1};
    /**
     * Cell that must be empty for a KNIGHT jump in direction r: one step along the long leg, e.g.
     * (1,0) for (2,1) and (0,1) for (1,2).
     */
    private final int rowN[] = {1, 1, -1, -1, 0, 0, 0, 0};
    private final int colN[] = {0, 0, 0, 0, 1, -1, 1, -1};

    // so buoc toi da moi huong cua tung loai quan
    private final int len_move[] =
            {
                    1,//KING=0,
                    1,//1
                    1,//ELEPHAN=2
                    9,//ROCK=3,
                    9,//CANNON=4,
                    1,//KNIGHT=5,
                    1,//PAWN=6,
            };

    /**
     * Undo stack in 10x9 coordinates. Row 0 holds the source row, row 1 the source column, row 2
     * the piece type at the destination before the move, and row 3 its color. It holds at most 512
     * moves not yet taken back.
     */
    private int pTakeback[][] = new int[4][512];//theo board_10x9
    /**
     * Generated targets in 10x9 coordinates: row 0 holds rows and row 1 columns, valid up to
     * count. checkKING appends every piece's targets, so 512 bounds a whole side.
     */
    private final int result[][] = new int[2][512];
    /**
     * Refilled by process on each getListMove. The outer arrays stay the same objects, so a held
     * reference sees later calls.
     */
    private int capturePiece[][] = new int[2][];
    private int moveSpace[][] = new int[2][];

    /**
     * Parallel lists built by checkmate: lstSrc.get(k) is the square whose targets are
     * lstMove.get(k).
     */
    List<int[][]> lstMove = new ArrayList<>();
    List<int[]> lstSrc = new ArrayList<>();
    private final int board_start[][] = new int[14][13];
    private final int color_start[][] = new int[14][13];


    /**
     * Snapshots of the start arrays, taken before moves change board_14x13 and color in place.
     * reset copies them back.
     */
    private CheckPiece() {
        for (int i = 0; i < 14; i++) {
            for (int j = 0; j < 13; j++) {
                board_start[i][j] = board_14x13[i][j];
                color_start[i][j] = color[i][j];
            }
        }
    }

    /**
     * Only creation is synchronized; the instance methods are not.
     */
    public synchronized static CheckPiece getInstance() {
        if (instance == null) {
            instance = new CheckPiece();
        }
        return instance;
    }

    public void run() {
        move(0, 2, 2, 4);
        // [4][6] is the 10x9 cell (2,4), the destination of the move above.
        int piece = board_14x13[4][6];
        System.out.println("input: piece=CANNON. i,j=" + 2 + "-" + 4);
        System.out.println("Side : " + SIDE_RED + ". Piece type:" + piece);
        System.out.println("Board:");
        showBoard(board_14x13, 2);
        int result[][] = getMoveOk(2, 4, SIDE_RED, piece);

        for (int m = 0; m < count; m++) {
            System.out.println(" result:" + String.format("[%s,%s]", result[0][m], result[1][m]));
        }
    }

    /**
     * Only columns are checked, not rows. Every move must be undone by takeback with the same
     * destination, in reverse order. A moved king updates king_10x9 under its color.
     */
    public void move(int i, int j, int i_to, int j_to) {
        if (j_to >= 9) {
            throw new RuntimeErrorException(new Error("error move_out of index"), "Error move, input j_to:" + j_to);
        }

        if (j >= 9) {
            throw new RuntimeErrorException(new Error("error out of index"), "Error move, input jfrom:" + j);
        }

        pTakeback[0][iTakeback] = i;
        pTakeback[1][iTakeback] = j;
        // Saved so takeback can restore a captured piece. EMPTY is saved when nothing is captured.
        pTakeback[2][iTakeback] = board_14x13[i_to + 2][j_to + 2];
        pTakeback[3][iTakeback] = color[i_to + 2][j_to + 2];
        iTakeback++;
        board_14x13[i_to + 2][j_to + 2] = board_14x13[i + 2][j + 2];
        // EMPTY (7) is also the color code of a free cell, so one constant clears both arrays.
        board_14x13[i + 2][j + 2] = EMPTY;
        color[i_to + 2][j_to + 2] = color[i + 2][j + 2];
        color[i + 2][j + 2] = EMPTY;
        if (board_14x13[i_to + 2][j_to + 2] == KING) {
            king_10x9[0][color[i_to + 2][j_to + 2]] = i_to;
            king_10x9[1][color[i_to + 2][j_to + 2]] = j_to;
        }
    }

    /**
     * Pops the last move. i_to, j_to must be that move's destination, because the stack keeps only
     * the source.
     */
    public void takeback(int i_to, int j_to) {
        iTakeback--;
        int i = pTakeback[0][iTakeback];
        int j = pTakeback[1][iTakeback];
        board_14x13[i + 2][j + 2] = board_14x13[i_to + 2][j_to + 2];
        board_14x13[i_to + 2][j_to + 2] = pTakeback[2][iTakeback];
        color[i + 2][j + 2] = color[i_to + 2][j_to + 2];
        color[i_to + 2][j_to + 2] = pTakeback[3][iTakeback];
        if (board_14x13[i + 2][j + 2] == KING) {
            king_10x9[0][color[i + 2][j + 2]] = i;
            king_10x9[1][color[i + 2][j + 2]] = j;
        }
    }

    /**
     * The source must hold a piece, because EMPTY (7) has no offset row. King exposure is tested
     * separately by dieKingByMove.
     */
    public boolean checkMove(int i, int j, int toi, int toj, int side) {
        int piece = board_14x13[i + 2][j + 2];
        count = 0;
        int r[][] = getMoveOk(i, j, side, piece);
        for (int m = 0; m < count; m++) {
            if (r[0][m] == toi && r[1][m] == toj) return true;
        }
        return false;
    }

    /**
     * True when, after the move, pieces of the other side can reach side's king. The board is
     * restored before returning.
     */
    public boolean dieKingByMove(int fromI, int fromJ, int toI, int toJ, int side) {
        move(fromI, fromJ, toI, toJ);
        boolean die = checkKING(3 - side);
        takeback(toI, toJ);
        return die;
    }

    /**
     * side is the attacker: true when any target of side equals the square of the king of 3 -
     * side.
     */
    public boolean checkKING(int side) {
        //KiemTra coi cac con co khac side xem co con nao an vua ko(ko an dc).
        //Kiem tra coi thang side co di vua dc ko
        //thang nao di vua dau thi thua cuoc roi
        // chi can kiem tra khi move ma an dc vua
        //lay ra danh sach the side
        //va check xen ai an dc vua
        count = 0;
        // count is reset once above, not per piece, so result collects the targets of every piece
        // of side.
        for (int i = 0; i < 10; i++) {//duyet theo ban co 10x9
            for (int j = 0; j < 9; j++) {
                int piece = board_14x13[i + 2][j + 2];
                if (color[i + 2][j + 2] == side) {//chi lay sang side_pie
                    getMoveOk(i, j, side, piece);
                }
            }
        }//Note: count la so nuoc duoc phep di cua side hien tai

        int sideKing = 3 - side;
        for (int m = 0; m < count; m++) {
            if (king_10x9[0][sideKing] == result[0][m] && king_10x9[1][sideKing] == result[1][m]) return true;
        }
        return false;
    }

    //gen nuoc co cho quan co tai o vi tri i,j
    public int[][] getListMove(int i, int j, int side, int type) {
        //CHUA co ky thuat: 1 quan co co the bi ghim va ko the chay dc
        count = 0;
        // getListCapture returns the capture half of this same call.
        getMoveOk(i, j, side, type);
        process(result, count);
        return moveSpace;
    }

    public int[][] getListCapture() {
        return capturePiece;
    }

    /**
     * An occupied target is a capture. Targets never hold own pieces, so it is always an opponent
     * piece.
     */
    private void process(int[][] _moveMask, int _countMoveMask) {
        int[][] captures = new int[2][_countMoveMask];
        int[][] moves = new int[2][_countMoveMask];
        int countCapture = 0;
        int countMove = 0;
        for (int m = 0; m < _countMoveMask; m++) {
            int fx = _moveMask[0][m];
            int fy = _moveMask[1][m];
            if (board_14x13[fx + 2][fy + 2] != EMPTY) {//kiemtra phai la: source ko phai empty
                captures[0][countCapture] = fx;
                captures[1][countCapture] = fy;
                countCapture++;
            } else {
                moves[0][countMove] = fx;
                moves[1][countMove] = fy;
                countMove++;
            }
        }
        capturePiece[0] = Arrays.copyOf(captures[0], countCapture);
        capturePiece[1] = Arrays.copyOf(captures[1], countCapture);
        moveSpace[0] = Arrays.copyOf(moves[0], countMove);
        moveSpace[1] = Arrays.copyOf(moves[1], countMove);
    }

    public boolean checkmate(int side) {
        /**(row,col)_kiểm tra side di vào = > ... checkKING(SIDE) ->check lại
         Lấy tất cả nước đi hợp lệ ra hết
         Đi nước đó
         Ktra cotainKING cua rSide_SIDE
         neu false - Ko chieu ~ die
         neu true:
         -lập lại bước trên cho đến khi hết danh sách
         Nếu all true - khong di dc roi => chieu ~ mate
         **/
        //ghi lai bang mang tat ca nuoc di cua cac quan trong row,col
        lstMove.clear();
        lstSrc.clear();
        for (int i = 0; i < 10; i++) {//duyet theo ban co 10x9
            for (int j = 0; j < 9; j++) {
                int piece = board_14x13[i + 2][j + 2];
                if (color[i + 2][j + 2] == side) {//chi lay sang side_pie
                    count = 0;
                    getMoveOk(i, j, side, piece);
                    // Copied because checkKING below resets count and overwrites result.
                    int r[][] = {Arrays.copyOf(result[0], count), Arrays.copyOf(result[1], count)};
                    lstMove.add(r);
                    int[] src = {i, j};
                    lstSrc.add(src);
                }
            }
        }
        int sideKing = 3 - side;
        //Xem cac nuoc di tren co boi duoc chieu tuong ko
        boolean isDie = true;
        // isDie stays true only if every move leaves side's king capturable. With no moves at all
        // it returns true.
        for (int index_list = 0; index_list < lstMove.size(); index_list++) {//move trong lstMove
            int[] src = lstSrc.get(index_list);
            int[][] move = lstMove.get(index_list);
            int[] x = move[0];
            int[] y = move[1];
            for (int sp = 0; sp < move[0].length; sp++) {
                move(src[0], src[1], x[sp], y[sp]);
                isDie &= checkKING(sideKing);
                takeback(x[sp], y[sp]);
                // Returns at the first escaping move; takeback has already restored the board.
                if (!isDie) return isDie;
            }
        }
        return isDie;
    }

    /**
     * True when the move would leave both kings on one column with nothing between. The move is
     * made and taken back here.
     */
    private boolean kingFace(int fromI, int fromJ, int toI, int toJ) {
        //1 la Com, //2 la nguoi.
        //Neu 2 tuong doi mat nhau ket qua true.
        int me = color[fromI + 2][fromJ + 2];
        int target_piece = board_14x13[toI + 2][toJ + 2];
        if (target_piece == KING) return false;//an duoc vua thi khong xet doi mat
        // king_10x9 is read after move, so a king's own move is counted.
        move(fromI, fromJ, toI, toJ);
        //Neu 2 tuong khong doi mat nhau thi ket qua false
        if (king_10x9[1][1] != king_10x9[1][2]) {
            takeback(toI, toJ);
            return false;
        }
        //neu 2 tuong doi mat truc tiep roi, kiem tra giua 2 tuong co bi chan lai boi con nao ko.
        // neu chan boi mot con co nao thi ok.
        boolean stt = true;
        //start: Kiem tra neu giua giua 2 tuong khong co quan co nao thi doi mat
        for (int i = king_10x9[0][1] + 1; i < king_10x9[0][2]; i++) {//1 Com, 2 Nguoi
            // Walks from side 1's king up to side 2's. KING may stand only on legal cells with bit
            // 0x02 (own rows 0-2, cols 3-5), so with generated moves side 1's king row stays below
            // side 2's.
            stt &= (board_14x13[i + 2][king_10x9[1][1] + 2] == EMPTY);//col_com giua 2 tuong
            if (!stt) break;
        }
        //End: Kiem tra neu giua giua 2 tuong khong co quan co nao thi doi mat

        takeback(toI, toJ);
        return stt;
    }

    /**
     * Adds the targets of the piece at 10x9 (i,j) to result from index count. i and j become 14x13
     * coordinates first.
     */
    private int[][] getMoveOk(int i, int j, int side, int move_piece) {
        int i_to, j_to;
        i += 2;
        j += 2;
        int[] dx = offset_row[move_piece];
        int[] dy = offset_col[move_piece];

        for (int r = 0; r < 8; r++) {
            if (dx[r] == 0 && dy[r] == 0) break;
            i_to = i;
            j_to = j;

            int over = 0;//dung cho phao
            // len_move is 9 for ROCK and CANNON so a ray can cross the board; the others take one
            // step.
            for (int k = 0; k < len_move[move_piece]; k++) {
                // Only the PAWN direction depends on side: for side 2 the row delta is negated, so
                // it steps from row 6 to row 5.
                i_to = move_piece == PAWN && side == SIDE_BLACK ? i_to - dx[r] : i_to + dx[r];
                j_to += dy[r];
                // Thanks to the two-cell border, a step of up to 2 from any board cell lands on -1
                // rather than past the array.
                int target = board_14x13[i_to][j_to];

                // Columns 11 and 12 are border, so a value other than -1 there means the border
                // was overwritten. Next, row_own counts rows from the mover's edge (side 2 at 10x9
                // row 9 gives 0), so one legal table serves both sides. target is tested first so
                // legal is never indexed off the board. ELEPHAN bit 0x04 exists only on own rows
                // 0-4. PAWN bit 0x08 on own row 4 is only on even columns, so sideways steps open
                // from row 5.
                if (target != -1 && j_to >= 11) {
                    throw new RuntimeErrorException(new Error("Error GEN move"), "input: row:" + i_to + ". col:" + j_to);
                }
                //Check cho king di dc hay ko
                int row_own = side == SIDE_RED ? i_to - 2 : 9 - (i_to - 2);
                //ra ngoai ban co hoac o khong hop le cho quan nay thi dung huong nay
                if (target == -1 || (mask[move_piece] & legal[row_own][j_to - 2]) == 0) break;

                // over counts screens for CANNON. Other pieces break on the first occupied cell,
                // so it stays 0 for them.
                if (over == 0) {
                    //check va luu tam cai vi tri co the di tiep
                    if (color[i_to][j_to] != side) {

                        switch (move_piece) {
                            case ELEPHAN:
                                // i and j are already 14x13 coordinates, so the blocking cell is
                                // the origin plus rowE/colE.
                                if (color[rowE[r] + i][colE[r] + j] == EMPTY) {
                                    storeMove(result, i_to, j_to, i, j);
                                }
                                break;
                            case KNIGHT:
                                if (color[rowN[r] + i][colN[r] + j] == EMPTY) {
                                    storeMove(result, i_to, j_to, i, j);
                                }
                                break;
                            case CANNON:
                                // Before a screen, a CANNON moves only to empty cells.
                                if (color[i_to][j_to] == EMPTY) {//phao khong an khi chua qua ngoi
                                    storeMove(result, i_to, j_to, i, j);
                                }
                                break;
                            default:
                                storeMove(result, i_to, j_to, i, j);
                                break;
                        }
                    }
                    // Read after storeMove, whose kingFace trial move has already been taken back.
                    if (color[i_to][j_to] != EMPTY) {
                        if (move_piece != CANNON) {
                            break;
                        } else {
                            over++;
                        }
                    }
                } else if (color[i_to][j_to] != EMPTY) {//phao da qua ngoi, kiem tra quan bi an
                    // Past the screen the first occupied cell ends the ray. It is stored only if
                    // it holds a piece of 3 - side.
                    if (color[i_to][j_to] == 3 - side) {
                        storeMove(result, i_to, j_to, i, j);
                    }
                    break;
                }
            }
        }
        return result;
    }

    private void storeMove(int moveAttribute[][], int i_to, int j_to, int i, int j) {
        //luu tam cai vi tri da gen
        i_to -= 2;
        j_to -= 2;
        // Targets that leave the kings facing are dropped without advancing count.
        if (kingFace(i - 2, j - 2, i_to, j_to)) return;
        moveAttribute[0][count] = i_to;
        moveAttribute[1][count] = j_to;
        count++;
    }

    /**
     * i_start 2 prints only the 10x9 area; 0 also prints the border. Values index pieceLetters and
     * -1 prints as is.
     */
    private void showBoard(int bArr[][], int i_start) {
        for (int i = i_start; i <= 9 + 4 - i_start; i++) {
            for (int j = i_start; j <= 8 + 4 - i_start; j++) {
                String pieceLetters = "KSEXPMT7";
                int v = bArr[i][j];

                if (v == -1) System.out.print(v);
                else System.out.print(" " + pieceLetters.charAt(v));
            }
            System.out.println("");
        }
    }

    public void show() {
        showBoard(board_14x13, 0);
    }

    public void showColor() {
        showBoard(color, 0);
    }

    /**
     * Also empties the undo stack and puts the kings back at (0,4) and (9,4).
     */
    public void reset() {
        count = 0;iTakeback = 0;
        for (int i = 0; i < 14; i++) {
            for (int j = 0; j < 13; j++) {
                board_14x13[i][j] = board_start[i][j];
                color[i][j] = color_start[i][j];
            }
        }king_10x9[0][1] = 0;king_10x9[0][2] = 9;king_10x9[1][1] = king_10x9[1][2] = 4;
    }

}
