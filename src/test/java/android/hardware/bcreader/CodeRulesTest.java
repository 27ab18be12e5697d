/*
 * Checks the helpers the scanner jobs rely on: MapUtils converting the library's own code types to
 * decoder numbers and decoder identifier letters back, BCRTicketInfo splitting a value;id string,
 * and BCRException keeping its message.
 */
package android.hardware.bcreader;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The code mapping, ticket parsing and exception that the scanner jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CodeRulesTest {

	@Test
	public void ownCodesMapToDecoderCodesAndUnmappedGivesMinusOne() {
		assertEquals(3, MapUtils.ConvertMineToExt(BCRBarCodeValue.CODE_TYPE_CODE_128));
		assertEquals(10, MapUtils.ConvertMineToExt(BCRBarCodeValue.CODE_TYPE_UPC_EAN));
		assertEquals(100, MapUtils.ConvertMineToExt(BCRBarCodeValue.CODE_TYPE_ALL));
		// Own codes with no mapping give -1, which is what the manager then sends, as
		// enableCode:-1 in BCRManagerTest.
		assertEquals(-1, MapUtils.ConvertMineToExt(BCRBarCodeValue.CODE_TYPE_DISCRETE_2_OF_5));
	}

	@Test
	public void identifiersMapToOwnCodesFirstEntryWinsAndCaseCounts() {
		assertEquals(BCRBarCodeValue.CODE_TYPE_CODE_128, MapUtils.ConvertExtToMine("j"));
		assertEquals(BCRBarCodeValue.CODE_TYPE_CODE_39, MapUtils.ConvertExtToMine("b"));
		assertEquals(BCRBarCodeValue.CODE_TYPE_ISSN, MapUtils.ConvertExtToMine("d"));
		// The lookup is case-sensitive, so D finds nothing, and null gives -1 without throwing.
		assertEquals(-1, MapUtils.ConvertExtToMine("D"));
		assertEquals(-1, MapUtils.ConvertExtToMine(null));
	}

	@Test
	public void ticketSplitsValueAndIdentifier() {
		BCRTicketInfo ticket = new BCRTicketInfo("ABC-123;j");
		assertEquals("ABC-123", ticket.getTicketValue());
		assertEquals(BCRBarCodeValue.CODE_TYPE_CODE_128, ticket.getTicketType());
		BCRTicketInfo failed = new BCRTicketInfo("failed");
		assertEquals("failed", failed.getTicketValue());
		assertEquals(BCRBarCodeValue.CODE_TYPE_UNKNOWN, failed.getTicketType());
		// An identifier with no mapping, or no identifier at all as in failed, leaves the type
		// CODE_TYPE_UNKNOWN.
		assertEquals(BCRBarCodeValue.CODE_TYPE_UNKNOWN, new BCRTicketInfo("X;?!").getTicketType());
	}

	@Test
	public void exceptionCarriesItsMessage() {
		assertEquals("scanner not ready", new BCRException("scanner not ready").getMessage());
	}
}
