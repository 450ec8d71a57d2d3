/*
 * Asks a SOAP 1.1 web service operation named get_advdetail for settings tied to this app's
 * package name and turns the reply's properties into strings. onPreExecute sets
 * ConstantsBanner.PACKAGE_NAME on the UI thread, doInBackground sends it as the single packagename
 * parameter, and onPostExecute parses the first three values as integers. When the first or second
 * value differs from the stored one, it writes them to PreferenceManager and resets the stored
 * counters. A null result from any failure leaves the preferences untouched.
 */
package nordavio;

import addicon.ConstantsBanner;

import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import java.io.IOException;
import java.net.SocketTimeoutException;

import almelia.auratkyachahatihe.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class GetImageBanner extends AsyncTask<Void,Void,String[]>{

	/**
	 * A StrictMode thread policy affects only the thread it is set on, so applying it inside
	 * doInBackground relaxes checks on the worker thread alone.
	 */
	final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	Context ctx;
	public GetImageBanner(Context context) {
		ctx = context;
	}

	@Override
	protected void onPreExecute() {
		try{

			ConstantsBanner.PACKAGE_NAME=ctx.getResources().getString(R.string.packagenamehhh);

		}catch(Exception e){
			ConstantsBanner.PACKAGE_NAME=ctx.getResources().getString(R.string.packagenamehhh);
		}
		
	}


	@Override
	public String[] doInBackground(Void... params) {

		// Applied at the start of each background run, before any network work on this thread.
		StrictMode.setThreadPolicy(policy); 

		String SOAP_ACTIONname = "ns_advmanagement/get_advdetail";
		String METHOD_NAMEname = "get_advdetail";

		String NAMESPACE = "ns_advmanagement";
		String URL = "http://www.adserver.example/advmanagement/ws_advmanagement.asmx";

		// The request names the namespace and method, and carries one property, packagename,
		// holding the value set in onPreExecute.
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAMEname);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		PropertyInfo packageProperty = new PropertyInfo();
		packageProperty.setName("packagename");
		packageProperty.setValue(ConstantsBanner.PACKAGE_NAME);
		request.addProperty(packageProperty);
		
		envelope.setOutputSoapObject(request);
		// Switches ksoap2 to the serialization style that .NET web services expect.
		envelope.dotNet = true;
		SoapObject response;
		String[] responseValues=null;
		HttpTransportSE androidHttpTransport;
		
		androidHttpTransport = new HttpTransportSE(URL);
		try {
			
				
			// A timeout or any other I/O or XML parse error returns responseValues, which is still
			// null.
			androidHttpTransport.call(SOAP_ACTIONname, envelope);
		
			// Call the Web Service
		} catch (SocketTimeoutException e) {
			return responseValues;
		} catch (IOException | XmlPullParserException ex) {
			return responseValues;
		}
		try{

			// The response body must be a SoapObject; a SOAP fault, a failed cast or any other
			// exception returns null.
			response = (SoapObject) envelope.getResponse();
			
			// One string per property, in reply order, each taken from the property's toString.
			responseValues = new String[response.getPropertyCount()];
			for (int responseIndex = 0; responseIndex < response.getPropertyCount(); responseIndex++) {
				responseValues[responseIndex] = response.getProperty(responseIndex).toString();
			}
			
			return responseValues;
		}catch(SoapFault e){
			return null;
		}catch (Exception e) {
			
			return null;
			// assume it failed
		}
		
	}

	@Override
	protected void onPostExecute(String[] result) {
		
		if(result != null){
			int param1,param2,param3;
			// Needs at least three entries, each a decimal integer. Fewer entries or non-numeric
			// text store nothing, as when the call fails.
			try{
				param1= Integer.parseInt(result[0]);
				param2= Integer.parseInt(result[1]);
				param3= Integer.parseInt(result[2]);
			}catch(NumberFormatException | ArrayIndexOutOfBoundsException e){
				return;
			}
			// Only a change in the first or second value triggers writes. For example, with 5 and
			// 7 stored, a reply of "5", "7", "2" writes nothing, even if the stored variant
			// differs from 2.
			if(PreferenceManager.getFixParam1()!=param1 || PreferenceManager.getFixParam2()!=param2){
				
				// Each changed setting is stored as both its fixed and variable copy, V1 and V2
				// are zeroed, and the reset flag is set.
				PreferenceManager.setFixParam1(param1);
				PreferenceManager.setVarParam1(param1);
				PreferenceManager.setVarV1(0);
				PreferenceManager.setVarV2(0);
		    	PreferenceManager.setVReset(true);
				
		    	PreferenceManager.setFixParam2(param2);
		    	PreferenceManager.setVarParam2(param2);
		    	PreferenceManager.setVarV1(0);
				PreferenceManager.setVarV2(0);
		    	PreferenceManager.setVReset(true);
		    	
		    	PreferenceManager.setFixVariant(param3);
		    	PreferenceManager.setVarV1(0);
				PreferenceManager.setVarV2(0);
		    	PreferenceManager.setVReset(true);
		    	
			}

		}
		
	}

}
