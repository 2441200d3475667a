package com.prinolix.util;

import java.util.LinkedList;

/**
 * Utility to prune the contents out of a path reference, which may be important for for 
 * displaying paths of arbitrary length. Such a capability might be useful anywhere
 * that a partial path reference is necessary to present to the user.
 *  
 */
public class PathPruner {

	/**
	 * This is the interface for ruling on whether a string is too long. The client of
	 * this interface is responsible for defining for the currently envisioned rendering
	 * scheme.
	 * 
	 */
	public interface StringRuler {
		
		/** 
		 * This method is responsible for judging whether a string is too long.
		 * @param str the {@link String} to measure.
		 * @return <code>true</code> if the string is too long, <code>false</code> otherwise.
		 */
		boolean isStringTooLong(String str);
	}

	/** 
	 * String that represents the position in the string from which something whas pruned. Be mindful
	 * of this length since it must not exceed the configured maximum length used in the 
	 * calling application. Note that this field is left as a member variable so that client code
	 * can tweak things at runtime, although in most cases that would not be advisable.
	 */
	public static String PRUNED_SYMBOL = "...";

	/** Interface that will decide whether a string is too long */
	private StringRuler stringRuler;
	
	/** 
	 * Cached String containing the path separator.
	 */
	private String m_pathSeparator;

	/** The number of further separators looked up from each side of the path */
	private static final int maxPathSteps = 3;

	/**
	 * Constructor that places common class members.
	 * @param ruler the {@link StringRuler} defining when a string is too long.
	 * @param pathSeparator the path separator to be used for identifying path segments.
	 */
	public PathPruner(StringRuler ruler, String pathSeparator) {
		stringRuler = ruler;
		m_pathSeparator = pathSeparator;
	}

	/**
	 * Fills two stacks with separator positions: <code>frontStack</code> with the positions of the
	 * first separators counted from the start of the string, and <code>endStack</code> with the
	 * positions of the last separators counted from the end. Both lists are meant to be popped
	 * from their end.
	 * @param str the path to scan.
	 * @param frontStack the front stack which will be popped from the _end_ of the list.
	 * @param endStack the back stack which will be popped from the _end_ of the list.
	 * @return <code>true</code> if the lists were properly filled with any contents,
	 * <code>false</code> if there was nothing to push. 
	 */
	boolean createSeparatorStacks(String str, LinkedList<Integer> frontStack, LinkedList<Integer> endStack) {

		// Empty out the stacks first
		frontStack.clear();
		endStack.clear();

		// Find the first separator, and if this turns out to be
		// the last separator, bail sayin we can't prune the dang
		// string.
		int firstSep = str.indexOf(m_pathSeparator);
		if (firstSep == -1) {
			return false;
		}
		int lastSep = str.lastIndexOf(m_pathSeparator);
		// With one separator there are no two separators to prune between, so pruning is refused.
		if (lastSep == firstSep) {
			return false;
		}

		// Add the starting indexes into the stacks.
		frontStack.addLast(firstSep);
		endStack.addLast(lastSep);

		// Add the remaining stops
		for (int iterations = 0; iterations < maxPathSteps; ++iterations) {

			// Front direction
			firstSep = str.indexOf(m_pathSeparator, firstSep + 1);
			// Front and back scans alternate one separator at a time, so they meet exactly instead
			// of crossing. Each stack holds at most maxPathSteps + 1 = 4 entries.
			if (firstSep == lastSep)
				break; // end of the list
			frontStack.addLast(firstSep);

			// Back direction
			lastSep = str.lastIndexOf(m_pathSeparator, lastSep - 1);
			if (firstSep == lastSep)
				break; // end of the list
			endStack.addLast(lastSep);
		}
		// Example with "/": "/a/b/c/d/e/f" gives frontStack [0, 2, 4] and endStack [10, 8, 6]. The
		// innermost pair sits at the ends, so pruning starts in the middle and widens outward.
		return true;
	}

	/**
	 * This is the main entry point for client code. The string is processed either until it
	 * no longer makes its {@link StringRuler#isStringTooLong} method return <code>true</code> or
	 * there is nothing left to prune, in which case the last pruning attempt is returned.
	 * @param path the {@link StringBuffer} to prune.
	 * @return the pruned {@link StringBuffer}
	 */
	public StringBuffer prune(StringBuffer path) {

		// Both early returns hand back the caller's own buffer. Only an actual pruning yields a
		// new one.
		boolean tooLong = true;
		StringBuffer pruned = new StringBuffer(path);

		// If we're not too long then don't even bother calculating the stacks below.
		if (!stringRuler.isStringTooLong(path.toString()))
			return path;

		// Calculate nearby path separator locations in our stacks
		LinkedList<Integer> frontStack = new LinkedList<Integer>();
		LinkedList<Integer> endStack = new LinkedList<Integer>();
		if (!createSeparatorStacks(path.toString(), frontStack, endStack)) {
			return path;
		}

		// Get ready to remove the first instance of text
		int startPrune = (frontStack.removeLast()).intValue();
		int endPrune = (endStack.removeLast()).intValue();

		// Start by removing from the same position we've already
		// prepared for.

		boolean removeToStartNext = false;
		boolean noMore = false;
		// Each attempt copies the original path, because prune(StringBuffer, int, int) edits its
		// argument in place and the stacked indices refer to the unmodified path.
		while (tooLong && !noMore) {

			// Operate on a fresh string, since prune() does modify the bugger.
			pruned = prune(new StringBuffer(path), startPrune, endPrune);

			// Exit if it was pruned enough
			if (!stringRuler.isStringTooLong(pruned.toString())) {
				tooLong = false;
				continue;
			}

			// We weren't pruned enough, grab the next one.

			// Stop if there are no more so that we don't index-range
			if (frontStack.isEmpty() && endStack.isEmpty()) {
				// Both stacks empty means no wider cut exists, so the loop ends with the last,
				// still too long, result.
				noMore = true;
			} else if ((!removeToStartNext || frontStack.isEmpty()) && !endStack.isEmpty()) {
				endPrune = (endStack.removeLast()).intValue();
			} else {
				startPrune = (frontStack.removeLast()).intValue();
			}
			// Sides alternate, the end first and then the start. When one stack runs dry the other
			// keeps widening. E.g. from (4, 6) the cut grows to (4, 8), then (2, 8).
			removeToStartNext = !removeToStartNext;
		}
		// May still be too long if every cut was tried.
		return pruned;
	}

	/**
	 * Utility method that will return a pruned {@link StringBuffer} if the
	 * calculated pruned result passes according to the {@link StringRuler}, and 
	 * <code>null</code> otherwise.
	 * @param str {@link StringBuffer} to test
	 * @param start initial position in {@link StringBuffer} to replace text in.
	 * @param end ending position in {@link StringBuffer} to remove text from.
	 * @return the {@link StringBuffer} if good, <code> null</code> if too long.
	 */
	protected StringBuffer testSize(StringBuffer str, int start, int end) {

		// Example: "/a/b/c/d" with start 2 and end 4 becomes "/a/.../c/d". Both bounding
		// separators are kept.
		StringBuffer pruned = prune(new StringBuffer(str), start, end);
		// Returns null rather than an over-long result.
		return stringRuler.isStringTooLong(pruned.toString()) ? null : pruned;
	}

	/**
	 * Utility method to replace the segment of text between two characterized positions with
	 * PRUNED_SYMBOL. NOTE that if PRUNED_SYMBOL is long, the result may end up longer than
	 * the original path. Handle this in the calling code.
	 * @param path the buffer to work on.
	 * @param start initial position in path to replace text in.
	 * @param end ending position in path to remove text from.
	 * @return the edited {@link StringBuffer} 
	 */
	protected static StringBuffer prune(StringBuffer path, int start, int end) {
		// Note - we are replacing from one after the start position to retain
		// that first separator, and up to (not including) the end position to
		// retain the last separator.
		return path.replace(start + 1, end, PRUNED_SYMBOL);
	}
}
