/*
 * Loads a whole asset file as a UTF-8 string.
 */
package cn.fenledor.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class AssetReader {
	private Context context;
	
	public AssetReader(Context c){
		super();
		this.context=c;
	}
	
	public String readAsset(String filename){
		String rv="";
		try{
			AssetManager asm=this.context.getResources().getAssets();
			InputStream in=asm.open(filename);
			// The buffer is sized from available() and filled by a single read. Any exception is
			// printed and an empty string is returned, so a missing file looks the same as an
			// empty one.
			int size=in.available();
			byte[] b=new byte[size];
			in.read(b);
			in.close();
			rv=EncodingUtils.getString(b, "UTF-8");
		}catch(Exception e){
			e.printStackTrace();
		}
		return rv;
	}
}
