/*
 * Runs one stack-machine instruction per call, with all state kept in this object between calls.
 * Five 12-slot arrays, one per value type, share one stackPointer, so each opcode reads a stack
 * position through the array matching the type it expects. Slots 8 to 11 also act as locals that
 * the constructors seed and several opcodes read or replace. Public fields act as registers: some
 * are pushed onto the stack, while valueOf and getMessage receive results. Opcode 1 must run
 * before opcode 2 or 3, since basePointer starts at -1 and only opcode 1 gives it a usable index.
 */
package com.velvetec.internal;

public class VelveTecClientLogListener$LogLevel {
	/**
	 * Used two ways: as the number of slots opcode 1 drops, and as the int that opcode 9 pushes.
	 */
	public int BuildConfig;
	/**
	 * Long that opcode 28 pushes; opcodes 30 and 76 compare the top two long slots.
	 */
	public long CancelReason;
	/**
	 * Object pushed by opcode 7, and the only value left on the stack after opcode 53 resets it.
	 */
	public Object ClientDeviceConfigListenerNotFoundException;
	public float CustomFields;
	public double fromCode;
	public long getCode;
	/**
	 * Object result register: opcode 2 moves a frame slot here and opcode 47 moves the top object
	 * here.
	 */
	public Object getMessage;
	public double put;
	/**
	 * Int result register, filled by frame reads (3), popped ints (52), null tests (8, 83) and
	 * zero tests (45, 51), the tests storing 1 or 0.
	 */
	public int valueOf;
	/**
	 * Float that opcode 87 pushes; a field and a method may share this name in Java.
	 */
	public float values;
	/**
	 * Pushes start at index 0, and slots 8 to 11 double as locals, so a stack reaching index 8
	 * shares those slots. Popped object slots are set to null so the array does not keep the
	 * object reachable.
	 */
	private final int[] intStack = new int[12];
	private final long[] longStack = new long[12];
	private final float[] floatStack = new float[12];
	private final double[] doubleStack = new double[12];
	private final Object[] objectStack = new Object[12];
	/**
	 * Index of the next free slot; pushes write and then increment, while pops decrement first.
	 */
	private int stackPointer;
	/**
	 * Read cursor into the frame that opcode 1 marks.
	 */
	private int basePointer;

	/**
	 * Slot 8 holds the object that opcodes 4, 5, 36, 63, 84 and 93 push.
	 */
	public VelveTecClientLogListener$LogLevel(Object object) {
		objectStack[8] = object;
		stackPointer = 0;
		basePointer = -1;
	}

	public VelveTecClientLogListener$LogLevel(Object object, int i) {
		objectStack[8] = object;
		// intStack[9] is the int that opcode 68 pushes.
		intStack[9] = i;
		stackPointer = 0;
		basePointer = -1;
	}

	public VelveTecClientLogListener$LogLevel(Object object, Object object2) {
		objectStack[8] = object;
		// Slot 9 is pushed by opcodes 6 and 63 and replaced by opcode 26.
		objectStack[9] = object2;
		stackPointer = 0;
		basePointer = -1;
	}

	public VelveTecClientLogListener$LogLevel(Object object, Object object2, int i) {
		objectStack[8] = object;
		objectStack[9] = object2;
		// intStack[10] is the int that opcodes 4 and 86 push.
		intStack[10] = i;
		stackPointer = 0;
		basePointer = -1;
	}

	/**
	 * Runs a single stack-machine instruction. Returns 0 for a known opcode,
	 * otherwise the opcode itself.
	 */
	public int values(int id) {
		// Opcode 0 has no case, so the default returns 0 and looks the same as a handled opcode.
		switch (id) {

		case 1: {
			// Drops BuildConfig slots and points basePointer at the first one dropped, so opcodes
			// 2 and 3 read them in push order. Example: stackPointer 3 and BuildConfig 2 set both
			// pointers to 1; opcode 3 then reads intStack[1] and opcode 2 reads objectStack[2].
			basePointer = stackPointer -= BuildConfig;
			break;
		}
		case 99: {
			intStack[stackPointer++] = 21;
			break;
		}
		case 2: {
			Object value = objectStack[basePointer++];
			// basePointer was already advanced, hence the minus one when clearing the slot just
			// read.
			objectStack[basePointer-1] = null;
			getMessage = value;
			break;
		}
		case 100: {
			intStack[stackPointer++] = 91;
			break;
		}
		case 3: {
			valueOf = intStack[basePointer++];
			break;
		}
		case 4: {
			// The object and the int land in consecutive positions, the object first.
			objectStack[stackPointer++] = objectStack[8];
			intStack[stackPointer++] = intStack[10];
			break;
		}
		case 5: {
			objectStack[stackPointer++] = objectStack[8];
			break;
		}
		case 6: {
			objectStack[stackPointer++] = objectStack[9];
			break;
		}
		case 7: {
			objectStack[stackPointer++] = ClientDeviceConfigListenerNotFoundException;
			break;
		}
		case 8: {
			// Pops an object and sets valueOf to 1 if it is null, otherwise 0; opcode 83 is the
			// reverse test.
			stackPointer--;
			Object obj = objectStack[stackPointer];
			objectStack[stackPointer] = null;
			valueOf = (obj == null) ? 1 : 0;
			break;
		}
		case 9: {
			intStack[stackPointer++] = BuildConfig;
			break;
		}
		case 10: {
			intStack[stackPointer++] = 8;
			break;
		}
		case 11: {
			stackPointer--;
			// Pops the shift count, shifts the value below arithmetically and keeps the low byte,
			// sign-extended. Example: 300 >> 1 is 150, which narrows to -106.
			intStack[stackPointer-1] = (byte) (intStack[stackPointer-1] >> intStack[stackPointer]);
			break;
		}
		case 97: {
			intStack[stackPointer++] = 97;
			break;
		}
		case 12: {
			intStack[stackPointer++] = -48;
			break;
		}
		case 13: {
			intStack[stackPointer++] = 22;
			break;
		}
		case 14: {
			stackPointer--;
			// Java uses only the low five bits of the count, so a count of 33 shifts by 1.
			intStack[stackPointer-1] = intStack[stackPointer-1] >> intStack[stackPointer];
			break;
		}
		case 15: {
			stackPointer--;
			intStack[stackPointer-1] = intStack[stackPointer-1] + intStack[stackPointer];
			break;
		}
		case 16: {
			intStack[stackPointer++] = 48;
			intStack[stackPointer++] = 0;
			intStack[stackPointer++] = 0;
			break;
		}
		case 96: {
			objectStack[stackPointer++] = null;
			int length = ((int[])(objectStack[stackPointer-1])).length;
			objectStack[stackPointer-1] = null;
			intStack[stackPointer-1] = length;
			break;
		}
		case 41: {
			intStack[stackPointer++] = 2;
			intStack[stackPointer++] = 2;
			break;
		}
		case 54: {
			intStack[stackPointer++] = 2;
			stackPointer--;
			intStack[stackPointer-1] = intStack[stackPointer-1] % intStack[stackPointer];
			stackPointer--;
			objectStack[stackPointer] = null;
			break;
		}
		case 17: {
			stackPointer--;
			// Subtracts like opcode 19, then pushes 124 above the difference.
			intStack[stackPointer-1] = intStack[stackPointer-1] - intStack[stackPointer];
			intStack[stackPointer++] = 124;
			break;
		}
		case 18: {
			intStack[stackPointer++] = 16;
			stackPointer--;
			// The arithmetic shift keeps the sign: -65536 becomes -1.
			intStack[stackPointer-1] = intStack[stackPointer-1] >> intStack[stackPointer];
			break;
		}
		case 84: {
			// The right side is read after the post-increment, so stackPointer - 2 is the old top.
			// The net effect saves the top object into slot 11 and pushes slot 8 in its place.
			objectStack[stackPointer++] = objectStack[stackPointer - 2];
			stackPointer--;
			objectStack[11] = objectStack[stackPointer];
			objectStack[stackPointer] = null;
			objectStack[stackPointer++] = objectStack[8];
			break;
		}
		case 19: {
			stackPointer--;
			intStack[stackPointer-1] = intStack[stackPointer-1] - intStack[stackPointer];
			break;
		}
		case 93: {
			intStack[stackPointer++] = 0;
			objectStack[stackPointer++] = objectStack[8];
			break;
		}
		case 20: {
			// Narrows the top to a short: 40000 becomes -25536.
			intStack[stackPointer - 1] = (short) intStack[stackPointer - 1];
			break;
		}
		case 21: {
			intStack[stackPointer++] = 0;
			intStack[stackPointer++] = 0;
			break;
		}
		case 75: {
			// Narrows to a byte, then pushes -49: 200 becomes -56.
			intStack[stackPointer - 1] = (byte) intStack[stackPointer - 1];
			intStack[stackPointer++] = -49;
			break;
		}
		case 77: {
			stackPointer--;
			intStack[stackPointer - 1] = intStack[stackPointer - 1] + intStack[stackPointer];
			intStack[stackPointer++] = -92;
			break;
		}
		case 92: {
			stackPointer--;
			intStack[stackPointer - 1] = intStack[stackPointer - 1] + intStack[stackPointer];
			intStack[stackPointer++] = -27;
			break;
		}
		case 27: {
			intStack[stackPointer - 1] = (byte) intStack[stackPointer - 1];
			intStack[stackPointer++] = -48;
			break;
		}
		case 22: {
			intStack[stackPointer++] = 1;
			break;
		}
		case 56: {
			intStack[stackPointer++] = 128;
			break;
		}
		case 50: {
			// Keeps the top int and pushes its remainder by 128; the remainder takes the
			// dividend's sign. Example: 300 gives 300, 44, and -5 gives -5, -5.
			intStack[stackPointer++] = intStack[stackPointer-2];
			intStack[stackPointer++] = 128;
			stackPointer--;
			intStack[stackPointer-1] = intStack[stackPointer-1] % intStack[stackPointer];
			break;
		}
		case 80: {
			intStack[stackPointer++] = intStack[stackPointer-2];
			intStack[stackPointer++] = 128;
			break;
		}
		case 23: {
			objectStack[stackPointer++] = objectStack[stackPointer-2];
			break;
		}
		case 24: {
			intStack[stackPointer++] = 0;
			break;
		}
		case 25: {
			// Pops the array, index and value, reading them upward from the new stackPointer, then
			// stores the value. A non-array target, an out-of-range index or an incompatible value
			// throws from the cast or the store.
			stackPointer -= 3;
			Object target = objectStack[stackPointer];
			objectStack[stackPointer] = null;
			Object[] array = (Object[]) target;
			int index = intStack[stackPointer+1];
			Object value = objectStack[stackPointer + 2];
			objectStack[stackPointer + 2] = null;
			array[index] = value;
			break;
		}
		case 26: {
			stackPointer--;
			Object value = objectStack[stackPointer];
			objectStack[stackPointer] = null;
			// Moves the top object into local slot 9 and pushes int 0 at the same position.
			objectStack[9] = value;
			intStack[stackPointer++] = 0;
			break;
		}
		case 29: {
			longStack[stackPointer++] = 0;
			break;
		}
		case 28: {
			longStack[stackPointer++] = CancelReason;
			break;
		}
		case 30: {
			stackPointer--;
			// Writes the long comparison (-1, 0 or 1) into the lower slot, then subtracts it from
			// the int beneath. Example: int 5 under longs 7 and 3 compares to 1 and leaves 4.
			intStack[stackPointer-1] = (longStack[stackPointer-1] < longStack[stackPointer] ? -1 : (longStack[stackPointer-1] == longStack[stackPointer] ? 0 : 1));
			stackPointer--;
			intStack[stackPointer-1] = intStack[stackPointer-1] - intStack[stackPointer];
			break;
		}
		case 31: {
			intStack[stackPointer++] = 39;
			break;
		}
		case 32: {
			intStack[stackPointer++] = 48;
			break;
		}
		case 33: {
			stackPointer--;
			// Adds and then narrows to a short, so 32767 + 1 becomes -32768.
			intStack[stackPointer-1] = intStack[stackPointer-1] + intStack[stackPointer];
			intStack[stackPointer-1] = (short) intStack[stackPointer-1];
			break;
		}
		case 73: {
			intStack[stackPointer++] = 44;
			break;
		}
		case 34: {
			// Computes a - (b >> 16) for a under b. Example: a = 100 and b = 196608 give 100 - 3 =
			// 97.
			intStack[stackPointer++] = 16;
			stackPointer--;
			intStack[stackPointer-1] = intStack[stackPointer-1] >> intStack[stackPointer];
			stackPointer--;
			intStack[stackPointer-1] = intStack[stackPointer-1] - intStack[stackPointer];
			break;
		}
		case 35: {
			intStack[stackPointer++] = 2;
			break;
		}
		case 36: {
			// Duplicates the top array, then pushes index 0 and slot 8 as the value, the layout
			// that opcodes 25 and 37 pop.
			objectStack[stackPointer++] = objectStack[stackPointer-2];
			intStack[stackPointer++] = 0;
			objectStack[stackPointer++] = objectStack[8];
			break;
		}
		case 37: {
			stackPointer -= 3;
			Object target = objectStack[stackPointer];
			objectStack[stackPointer] = null;
			Object[] array = (Object[]) target;
			int index = intStack[stackPointer+1];
			Object value = objectStack[stackPointer + 2];
			objectStack[stackPointer + 2] = null;
			array[index] = value;
			// After the store, copies the array left below into this position and pushes index 1.
			// Example: with array A at position k, opcodes 36 then 37 set A[0] to slot 8 and leave
			// A, A, 1 at positions k to k+2.
			objectStack[stackPointer++] = objectStack[stackPointer-2];
			intStack[stackPointer++] = 1;
			break;
		}
		case 38: {
			// The remainder 2 % 2 leaves a single 0.
			intStack[stackPointer++] = 2;
			intStack[stackPointer++] = 2;
			stackPointer--;
			intStack[stackPointer-1] = intStack[stackPointer-1] % intStack[stackPointer];
			break;
		}
		case 39: {
			stackPointer--;
			objectStack[stackPointer] = null;
			break;
		}
		case 40: {
			break;
		}
		case 42: {
			stackPointer--;
			intStack[stackPointer-1] = intStack[stackPointer-1] % intStack[stackPointer];
			stackPointer--;
			objectStack[stackPointer] = null;
			break;
		}
		case 43: {
			// Adds 113 to the top and duplicates the sum: 10 gives 123, 123.
			intStack[stackPointer++] = 113;
			stackPointer--;
			intStack[stackPointer-1] = intStack[stackPointer-1] + intStack[stackPointer];
			intStack[stackPointer++] = intStack[stackPointer-2];
			break;
		}
		case 44: {
			intStack[stackPointer++] = 128;
			stackPointer--;
			intStack[stackPointer-1] = intStack[stackPointer-1] % intStack[stackPointer];
			break;
		}
		case 71: {
			intStack[stackPointer++] = 79;
			stackPointer--;
			intStack[stackPointer-1] = intStack[stackPointer-1] + intStack[stackPointer];
			break;
		}
		case 45: {
			stackPointer--;
			// Pops an int and sets valueOf to 1 if it is zero; opcode 51 gives 1 for non-zero.
			valueOf = (intStack[stackPointer] == 0) ? 1 : 0;
			break;
		}
		case 46: {
			stackPointer--;
			intStack[stackPointer-1] = intStack[stackPointer-1] % intStack[stackPointer];
			break;
		}
		case 47: {
			Object o = objectStack[stackPointer-1];
			// Clears the slot but leaves stackPointer unchanged, so the position still counts as
			// occupied.
			objectStack[stackPointer-1] = null;
			getMessage = o;
			break;
		}
		case 48: {
			objectStack[stackPointer++] = null;
			break;
		}
		case 49: {
			intStack[stackPointer++] = 51;
			break;
		}
		case 51: {
			stackPointer--;
			valueOf = (intStack[stackPointer] != 0) ? 1 : 0;
			break;
		}
		case 52: {
			valueOf = intStack[--stackPointer];
			break;
		}
		case 78: {
			intStack[stackPointer++] = 99;
			stackPointer--;
			intStack[stackPointer-1] = intStack[stackPointer-1] + intStack[stackPointer];
			intStack[stackPointer++] = intStack[stackPointer - 2];
			break;
		}
		case 53: {
			// Only object slots are cleared, because primitive slots hold no references.
			for (int i = stackPointer - 1; i >= 0; i--) {
				objectStack[i] = null;
			}
			stackPointer = 0;
			objectStack[stackPointer++] = ClientDeviceConfigListenerNotFoundException;
			break;
		}
		case 55: {
			intStack[stackPointer++] = 125;
			stackPointer--;
			intStack[stackPointer-1] = intStack[stackPointer-1] + intStack[stackPointer];
			intStack[stackPointer++] = intStack[stackPointer-2];
			break;
		}
		case 59: {
			stackPointer--;
			intStack[stackPointer-1] = intStack[stackPointer-1] + intStack[stackPointer];
			intStack[stackPointer++] = intStack[stackPointer-2];
			intStack[stackPointer++] = 128;
			break;
		}
		case 61: {
			intStack[stackPointer++] = 99;
			break;
		}
		case 62: {
			intStack[stackPointer++] = 75;
			break;
		}
		case 63: {
			// Slot 8 ends up below slot 9.
			objectStack[stackPointer++] = objectStack[8];
			objectStack[stackPointer++] = objectStack[9];
			break;
		}
		case 64: {
			intStack[stackPointer++] = 107;
			stackPointer--;
			intStack[stackPointer-1] = intStack[stackPointer-1] + intStack[stackPointer];
			intStack[stackPointer++] = intStack[stackPointer-2];
			break;
		}
		case 65: {
			intStack[stackPointer++] = 119;
			break;
		}
		case 66: {
			intStack[stackPointer++] = 78;
			break;
		}
		case 67: {
			intStack[stackPointer++] = 5;
			break;
		}
		case 68: {
			intStack[stackPointer++] = intStack[9];
			break;
		}
		case 69: {
			intStack[stackPointer++] = 125;
			break;
		}
		case 70: {
			stackPointer--;
			intStack[stackPointer-1] = intStack[stackPointer-1] + intStack[stackPointer];
			intStack[stackPointer++] = intStack[stackPointer-2];
			break;
		}
		case 94: {
			intStack[stackPointer++] = 115;
			break;
		}
		case 72: {
			intStack[stackPointer++] = intStack[stackPointer-2];
			break;
		}
		case 74: {
			intStack[stackPointer++] = 84;
			break;
		}
		case 82: {
			intStack[stackPointer++] = 23;
			break;
		}
		case 98: {
			intStack[stackPointer++] = 70;
			break;
		}
		case 81: {
			intStack[stackPointer++] = 0;
			break;
		}
		case 79: {
			intStack[stackPointer++] = 3;
			break;
		}
		case 83: {
			stackPointer--;
			Object value = objectStack[stackPointer];
			objectStack[stackPointer] = null;
			valueOf = (value != null) ? 1 : 0;
			break;
		}
		case 85: {
			objectStack[stackPointer++] = objectStack[11];
			break;
		}
		case 86: {
			intStack[stackPointer++] = intStack[10];
			break;
		}
		case 87: {
			floatStack[stackPointer++] = values;
			break;
		}
		case 88: {
			floatStack[stackPointer++] = 0;
			break;
		}
		case 89: {
			stackPointer--;
			// Greater gives 1 and equal gives 0. Any other outcome, including a NaN operand, gives
			// -1.
			intStack[stackPointer-1] = (floatStack[stackPointer-1] > floatStack[stackPointer] ? 1 : (floatStack[stackPointer-1] == floatStack[stackPointer] ? 0 : -1));
			break;
		}
		case 90: {
			intStack[stackPointer - 1] = (byte) intStack[stackPointer - 1];
			break;
		}
		case 91: {
			intStack[stackPointer++] = 16;
			break;
		}
		case 95: {
			intStack[stackPointer++] = 77;
			break;
		}
		case 60: {
			intStack[stackPointer++] = 79;
			intStack[stackPointer++] = 0;
			stackPointer--;
			intStack[stackPointer-1] = intStack[stackPointer-1] / intStack[stackPointer];
			break;
		}
		case 58: {
			intStack[stackPointer++] = 83;
			break;
		}
		case 57: {
			intStack[stackPointer++] = 2;
			stackPointer--;
			intStack[stackPointer-1] = intStack[stackPointer-1] % intStack[stackPointer];
			break;
		}
		case 76: {
			stackPointer--;
			// Same long comparison as opcode 30, but the result is added to the int beneath
			// instead of subtracted.
			intStack[stackPointer-1] = (longStack[stackPointer-1] < longStack[stackPointer] ? -1 : (longStack[stackPointer-1] == longStack[stackPointer] ? 0 : 1));
			stackPointer--;
			intStack[stackPointer-1] = intStack[stackPointer-1] + intStack[stackPointer];
			break;
		}
		default:
			return id;
		}
		return 0;
	}

}
