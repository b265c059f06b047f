package app.spec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import codec.bytes.ByteString;
import codec.impl.DefaultFieldsCodec;
import codec7.TaggedBytes;
import descriptor.Binding;
import message.Request;
import message.RequestCodec;
import message.Response;
import message.ResponseCodec;
import types.TypeId;
import retry.CommandClient;

/**
 * The lock stand-in answers each request by its type code alone, so every binding of the command
 * tables must have a code of its own; requests and responses keep the layout the lock speaks.
 */
public class CommandTableTest {

    @Test
    public void everyBindingHasItsOwnCode() throws Exception {
        FullCommandTable table = new FullCommandTable();
        Map<Integer, String> codes = new HashMap<>();
        for (Method getter : FullCommandTable.class.getMethods()) {
            if (getter.getParameterCount() == 0 && Binding.class.isAssignableFrom(getter.getReturnType())) {
                Binding<?, ?> binding = (Binding<?, ?>) getter.invoke(table);
                String other = codes.put(binding.getUnit().getValue(), getter.getName());
                assertNull(getter.getName() + " shares its code with " + other, other);
            }
        }
        assertEquals(53, codes.size());
    }

    @Test
    public void entryRequestIsTypeCodeThenInput() throws Exception {
        Binding<TaggedBytes, TaggedBytes[]> entry = new FullCommandTable().getEntryBinding();
        TaggedBytes argument = new TaggedBytes(1, ByteString.wrap(new byte[] {0x02, 0x05}));
        byte[] list = new DefaultFieldsCodec().encode(new TaggedBytes[] {argument});
        Request sent = new Request(entry.getUnit(),
                ByteString.wrap(entry.getInput().encode(new TaggedBytes(CommandClient.ENTRY_ADJUST, ByteString.wrap(list)))));

        byte[] wire = new RequestCodec().encode(sent);
        assertEquals(entry.getUnit().getValue(), wire[0] & 0xFF);
        TaggedBytes selector = entry.getInput().read(ByteString.wrap(Arrays.copyOfRange(wire, 1, wire.length)));
        assertEquals(CommandClient.ENTRY_ADJUST, selector.getTag());
        TaggedBytes[] arguments = new DefaultFieldsCodec().read(selector.getBytes());
        assertEquals(1, arguments.length);
        assertArrayEquals(argument.getBytes().toArray(), arguments[0].getBytes().toArray());
    }

    @Test
    public void responseIsTypeCodeThenBigEndianStatusThenOutput() throws Exception {
        TypeId type = new FullCommandTable().getVersionBinding().getUnit();
        assertEquals(new Response(type, 0x157, ByteString.wrap(new byte[] {1, 2})),
                new ResponseCodec().read(ByteString.wrap(new byte[] {(byte) type.getValue(), 0x01, 0x57, 1, 2})));
    }
}
