/*
 * Reads and writes one text file at a path below the external storage directory, used as a backup
 * copy. The path is fixed at construction from a directory and a file name. read and write each
 * check the storage state first: read also accepts a read-only mount, while write needs a writable
 * one and creates missing parent directories before it overwrites the file.
 */
package app.secure;

import android.os.Environment;

import io.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BackupFile {
	
	/**
	 * Relative to the external storage directory: for example, dir "app" and file "prefs" give
	 * ".app/prefs" on a '/' separator.
	 */
	private final String relativePath;
	
	/**
	 * A null or empty dir or file is refused with IllegalArgumentException.
	 */
	public BackupFile(String dir, String file) {
		if( dir == null ) { throw new IllegalArgumentException("'null' argument");	}
		if( dir.length() == 0 ) { throw new IllegalArgumentException("argument has an invalid length"); }		
		if( file == null ) { throw new IllegalArgumentException("'null' argument"); }
		if( file.length() == 0 ) { throw new IllegalArgumentException("argument has an invalid length"); }	
		
		this.relativePath = "." + dir + File.separator + file;
	}
	
	public final String read() throws IOException {
		final File sdCard = Environment.getExternalStorageDirectory();
		final File data = new File(sdCard, relativePath);
		
		final String state = Environment.getExternalStorageState();
		
		boolean result;
		
		// Reading is allowed on a read-only mount as well as a writable one.
		if( Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state) ) {
			result = true;
		}
		else {
			result = false;
		}
		
		if( !result ) {
			throw new IOException("External Storage not readable");
		}
		
		// try to load and decode file
		if( !data.exists() ) {
			// A missing file ends the read with FileNotFoundException, an IOException, before any
			// stream is opened.
			throw new FileNotFoundException( data.getAbsolutePath() );
		}
		
		FileInputStream is = new FileInputStream(data); 
		
		try {
			final ByteArrayOutputStream os = new ByteArrayOutputStream();
			
			IoUtils.copy(is, os);
			
			// The bytes are decoded with the platform default charset, the same one that write
			// uses through getBytes.
			return os.toString();
		}
		catch( RuntimeException x ) {
			// Runtime failures during the copy are reported as IOException so that callers handle
			// one checked type.
			throw new IOException("read failed", x );
		}
		finally {
			// The stream is closed on every path, and any error from closing is not reported.
			IoUtils.closeQuietly(is);
		}
	}
	
	public final void write(String data) throws IOException {
		if( data == null ) { throw new IllegalArgumentException("'null' argument"); }
		
		final File sdCard = Environment.getExternalStorageDirectory();
		final File file = new File(sdCard, relativePath);
		
		final String state = Environment.getExternalStorageState();
		
		boolean result;
		
		// Unlike read, a read-only mount makes the write fail here.
		if( Environment.MEDIA_MOUNTED.equals(state) ) {
			result = true;
		}
		else {
			result = false;
		}
		
		if( !result ) {
			throw new IOException("External Storage not writable");
		}
		
		final File parent = file.getParentFile();		
			
		// Missing parent directories are created, and a failure to create them is reported as
		// IOException.
		if( !parent.exists() && !parent.mkdirs() ) {
			throw new IOException( "failed to prepare parent directory for file: '" + file.getAbsolutePath() + "'" );
		}
		
		// The file is truncated and replaced, not appended to, and try-with-resources closes it
		// even if the write throws.
		try( FileOutputStream os = new FileOutputStream(file)) {
			os.write( data.getBytes() );
			
			os.flush();
		}		
	}
	
}
